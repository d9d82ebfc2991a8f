/*
 * Gives typed lookup of registered ArkModule instances, exposes a log file name built from the
 * application's "YY_TOKEN" metadata, and starts the shared background executor when the class
 * loads.
 */
package com.dallevex.berry.utils.async;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.module.ArkModule;
import com.dallevex.mtp.utils.MetaDataUtils;

public class ArkModuleLocator<T> {

    public final static String logFileName = "yysdk-" + MetaDataUtils.getMetaData(BaseApplicationLike.application, "YY_TOKEN") + ".txt";

    static {
        // Loading this class has the side effect of creating the shared cached thread pool.
        BackgroundExecutor.getCachedExecutor();
    }

    /**
     * The cast is unchecked, so a caller that picks the wrong T gets a ClassCastException where it
     * uses the result, not here.
     */
    public static <T> T getModule(Class<? extends ArkModule> moduleName) {
        return (T) AppEnvironment.getModule(moduleName);
    }

}
