// Stand-in for the device-fingerprint SDK's facade (outside code): whether the SDK runs in
// developer mode, and the app's id for it with the device's GUID and Android id. Given those, the
// facade starts the SDK (DeviceFingerprintSDK), which computes the device's ids through its native
// library.
package com.hy;

import android.util.Log;

import com.dallevex.security.DeviceFingerprintSDK;

public class HyDeviceProxy {

    private static final String TAG = "HyDeviceProxy";

    private static final HyDeviceProxy INSTANCE = new HyDeviceProxy();

    private static volatile boolean devMode;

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
        if (devMode) {
            Log.d(TAG, "appInfoId=" + appInfoId + " guid=" + guid + " androidId=" + androidId);
        }
        if (!DeviceFingerprintSDK.getInstance().init()) {
            Log.w(TAG, "device fingerprint library not loaded");
        }
    }
}
