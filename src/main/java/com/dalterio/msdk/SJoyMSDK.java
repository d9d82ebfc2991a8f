package com.dalterio.msdk;

import android.content.Context;

import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.msdk.manager.MsdkManager;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.MacConfig;
import com.dalterio.msdk.platform.api.PlatformCore;

/**
 * What the game calls: one MsdkCore for the process (getInstance), and the platform that the
 * package's settings name (getPlatform).
 */
public class SJoyMSDK extends MsdkCore {

    /** The platforms by the name "platform" has in assets/sjoys_app.ini. */
    private static final String CHANNEL_PLATFORM = "com.dalterio.msdk.platform.HuyaSDK";
    private static final String RASTAR_PLATFORM = "com.dalterio.msdk.platform.RaStarSDK";

    private static volatile SJoyMSDK instance;

    private SJoyMSDK() {
        super();
    }

    public static SJoyMSDK getInstance() {
        if (instance == null) {
            synchronized (SJoyMSDK.class) {
                if (instance == null) {
                    instance = new SJoyMSDK();
                }
            }
        }
        return instance;
    }

    /**
     * A new platform of the kind the package's settings name: the SDK's own account platform for
     * "rastar", the channel's (HuyaSDK) otherwise. A package carries only the platform it names,
     * so the class is loaded by name. Read with the context that doInit was given.
     */
    public static PlatformCore getPlatform() {
        Context context = MsdkManager.appContext;
        MacBean bean = context == null ? null : MacConfig.initConfig(context);
        boolean rastar = bean != null && MacBean.PLATFORM_RASTAR.equals(bean.getPlatform());
        return (PlatformCore) AppMetaUtils.newInstance(rastar ? RASTAR_PLATFORM : CHANNEL_PLATFORM);
    }
}
