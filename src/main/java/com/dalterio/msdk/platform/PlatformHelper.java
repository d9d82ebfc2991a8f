package com.dalterio.msdk.platform;

import android.content.Context;

import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.MacConfig;

/**
 * Tells which platform the package's settings name.
 */
public class PlatformHelper {

    /**
     * True when the SDK's own account platform is the one in use.
     */
    public static boolean isRaStarPlatform(Context context) {
        MacBean bean = MacConfig.initConfig(context);
        return bean != null && MacBean.PLATFORM_RASTAR.equals(bean.getPlatform());
    }
}
