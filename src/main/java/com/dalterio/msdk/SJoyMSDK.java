package com.dalterio.msdk;

import android.content.Context;

import com.dalterio.msdk.manager.MsdkManager;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.MacConfig;
import com.dalterio.msdk.platform.HuyaSDK;
import com.dalterio.msdk.platform.RaStarSDK;
import com.dalterio.msdk.platform.api.PlatformCore;

/**
 * What the game calls: one MsdkCore for the process (getInstance), and the platform that the
 * package's settings name (getPlatform).
 */
public class SJoyMSDK extends MsdkCore {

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
     * A new platform of the kind named by "platform" in assets/sjoys_app.ini: the SDK's own
     * account platform for "rastar", the channel's (HuyaSDK) otherwise. Read with the context
     * that doInit was given.
     */
    public static PlatformCore getPlatform() {
        Context context = MsdkManager.appContext;
        MacBean bean = context == null ? null : MacConfig.initConfig(context);
        if (bean != null && MacBean.PLATFORM_RASTAR.equals(bean.getPlatform())) {
            return new RaStarSDK();
        }
        return new HuyaSDK();
    }
}
