package com.dallevex.security;

import com.dallevex.security.hydeviceid.NativeBridge;
import com.dallevex.security.hydeviceid.NetworkMonitor;

/**
 * The device id SDK: the ids come from the hydeviceid library (NativeBridge), which reads the
 * device through DeviceInfo and reports the server-issued id (SDID) back through
 * notifySdidHandler.
 */
public final class DeviceFingerprintSDK {

    private static final DeviceFingerprintSDK INSTANCE = new DeviceFingerprintSDK();
    private static volatile boolean sSdidReceived;

    private volatile String mSdid = "";
    private volatile boolean mInitialized;

    private DeviceFingerprintSDK() {
    }

    public static DeviceFingerprintSDK getInstance() {
        return INSTANCE;
    }

    public static void setSdidRecieve(boolean received) {
        sSdidReceived = received;
    }

    /**
     * Starts the library, which computes the ids and asks the server for the SDID; network
     * changes are passed to it from then on. False when the library is missing.
     */
    public synchronized boolean init() {
        if (!NativeBridge.nativeModuleLoaded) {
            return false;
        }
        if (!mInitialized) {
            NativeBridge.init();
            NetworkMonitor.getInstance();
            mInitialized = true;
        }
        return true;
    }

    /**
     * The user the library reports for; nothing in this program tells it one.
     */
    public long getUid() {
        return 0L;
    }

    /**
     * The library has the SDID: it is kept (no part of this program asks for it).
     */
    public void notifySdidHandler(String sdid) {
        mSdid = orEmpty(sdid);
    }

    public void setNetworkStatus(String status) {
        if (mInitialized) {
            NativeBridge.setNetworkStatus(status);
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
