/*
 * Loads the native library once, when the class initializes, and declares its native entry points.
 * It also provides plain static Java methods that forward to the device-info, SDK, HTTP, file-hash
 * and process helpers. nativeModuleLoaded records whether loading succeeded. While it is false,
 * calling any native method throws UnsatisfiedLinkError, so check the flag before calling into
 * native code.
 */
package com.dallevex.security.hydeviceid;

import com.dallevex.security.DeviceFingerprintSDK;
import com.dallevex.security.unifyid.DeviceInfo.DeviceInfo;
import com.dallevex.security.unifyid.DeviceInfo.Other;
import com.dallevex.security.utils.AndroidUtils;
import com.dallevex.security.utils.HttpUtils;

public class NativeBridge {
    /**
     * Written once, by the static initializer. It is true only if System.loadLibrary returned
     * normally.
     */
    public static boolean nativeModuleLoaded;

    static {
        boolean initResult = true;
        try {
            //-- 加载本地动态库
            System.loadLibrary("hydeviceid");
        } catch (Exception e) {
            e.printStackTrace();
            initResult = false;
        } catch (UnsatisfiedLinkError linkError) {
            initResult = false;
        }
        nativeModuleLoaded = initResult;
    }

    public static native void init();

    public static native void p(boolean mode);

    public static native void q(boolean mode);

    public static native String getCDIDNative();

    public static native String getMIDNative();

    public static native String getSDIDNative();

    public static native String getGUIDNative();

    public static native String getHDIDNative();

    public static native boolean A(String privateKey,String publicKey);

    public static native boolean isRisk(String riskResult);

    public static native void S(int status);

    public static native void recall();

    public static native boolean setBusiness(String businessJson);

    public static native boolean setPhoneInfo(String phoneInfoJson);

    public static native boolean setNetworkStatus(String networkStatus);

    public static native boolean linkNative(String private_key, String pubkey,
                                            String session_id);

    public static native void U(String data);

    public static native String doReportAgain(String result);

    /**
     * The index is passed through unchanged; what each index selects is decided by
     * DeviceInfo.getDeviceInfoStr.
     */
    public static String getDeviceInfoString(int index) { return DeviceInfo.getDeviceInfoStr(index); }

    public static long getDeviceInfoLong(int index) {
        return DeviceInfo.getDeviceInfoLong(index);
    }

    /**
     * Reads the uid from the SDK singleton on each call; nothing is cached here.
     */
    public static long getUid2() {
        return DeviceFingerprintSDK.getInstance().getUid();
    }

    public static void notifySdid(String sdid) {
        DeviceFingerprintSDK.getInstance().notifySdidHandler(sdid);
    }

    public static void setSdidReceived(boolean received) {
        // The SDK method name is kept as it is spelled there.
        DeviceFingerprintSDK.setSdidRecieve(received);
    }


    //for netRequest
    public static byte[] sendHttpRequest(int event, String url, boolean post, boolean compress, byte[] data, String cookie) {
        // Passes every argument through unchanged and returns the response bytes exactly as
        // HttpUtils gives them.
        return HttpUtils.netRequest(event, url, post, compress, data, cookie);
    }

    public static String getFileMd5(String filePath) {
        return Other.getFileMd5(filePath);
    }

    public static double getDeviceInfoDouble(int index) {
        return DeviceInfo.getDeviceInfoDouble(index);
    }

    public static String getWebviewInfo() {
        return DeviceInfo.getWebviewInfo();
    }

    public static boolean isMainProcess(int uid) {
        return AndroidUtils.isMainProcess(uid);
    }

    /**
     * If compression throws, the stack trace is printed and the caller gets the bytes of the text
     * "gzip error" in place of compressed data. The return type alone does not show which one came
     * back.
     */
    public static byte[] gzip(byte[] data) {
        try {
            return HttpUtils.gzip(data);
        } catch (Exception e) {
            e.printStackTrace();
            return "gzip error".getBytes();
        }
    }
}
