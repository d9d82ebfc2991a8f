package com.dallevex.berry.utils.log4j.uploadLog;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {

    /** The device's IMEI, or "" where the system doesn't give it out (no permission, no phone). */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
