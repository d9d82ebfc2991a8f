// Stand-in for the device-fingerprint SDK's facade (outside code): whether it runs in developer
// mode, and the app's id for the fingerprint with the device's GUID and Android id.
package com.hy;

import android.util.Log;

public class HyDeviceProxy {

    private static final HyDeviceProxy INSTANCE = new HyDeviceProxy();

    private static volatile boolean devMode;

    private volatile String appInfoId;

    private volatile String guid;

    private volatile String androidId;

    private HyDeviceProxy() {
    }

    public static HyDeviceProxy instance() {
        return INSTANCE;
    }

    public static void setDevMode(boolean mode) {
        devMode = mode;
    }

    public static boolean getDevMode() {
        return devMode;
    }

    public void setAppInfoId(String appInfoId, String guid, String androidId) {
        this.appInfoId = appInfoId;
        this.guid = guid;
        this.androidId = androidId;
        if (devMode) {
            Log.d("HyDeviceProxy", "appInfoId=" + appInfoId + " guid=" + guid + " androidId=" + androidId);
        }
    }
}
