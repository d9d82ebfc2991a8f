package com.dallevex.security;

import com.dallevex.security.hydeviceid.NativeBridge;
import com.dallevex.security.hydeviceid.NetworkMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device id SDK: the ids come from the hydeviceid library (NativeBridge), which reads the
 * device through DeviceInfo and reports the server-issued id (SDID) back through
 * notifySdidHandler. Without that library every id is "".
 */
public final class DeviceFingerprintSDK {

    private static final DeviceFingerprintSDK INSTANCE = new DeviceFingerprintSDK();
    private static volatile boolean sSdidReceived;

    private final List<SdidHandler> mSdidHandlers = new CopyOnWriteArrayList<>();
    private volatile long mUid;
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

    public static boolean isSdidReceived() {
        return sSdidReceived;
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

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    /**
     * The server-issued device id, once known.
     */
    public String getSdid() {
        if (mSdid.isEmpty() && mInitialized) {
            String sdid = NativeBridge.getSDIDNative();
            mSdid = sdid == null ? "" : sdid;
        }
        return mSdid;
    }

    /**
     * The id computed on this device.
     */
    public String getHdid() {
        return mInitialized ? orEmpty(NativeBridge.getHDIDNative()) : "";
    }

    public String getGuid() {
        return mInitialized ? orEmpty(NativeBridge.getGUIDNative()) : "";
    }

    public String getMid() {
        return mInitialized ? orEmpty(NativeBridge.getMIDNative()) : "";
    }

    public String getCdid() {
        return mInitialized ? orEmpty(NativeBridge.getCDIDNative()) : "";
    }

    public void addSdidHandler(SdidHandler handler) {
        mSdidHandlers.add(handler);
        if (!mSdid.isEmpty()) {
            handler.onSdid(mSdid);
        }
    }

    public void removeSdidHandler(SdidHandler handler) {
        mSdidHandlers.remove(handler);
    }

    /**
     * The library has the SDID: it is kept and handed to each handler.
     */
    public void notifySdidHandler(String sdid) {
        mSdid = orEmpty(sdid);
        for (SdidHandler handler : mSdidHandlers) {
            handler.onSdid(mSdid);
        }
    }

    public void setNetworkStatus(String status) {
        if (mInitialized) {
            NativeBridge.setNetworkStatus(status);
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public interface SdidHandler {
        void onSdid(String sdid);
    }
}
