package com.dalterio.framework.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device and app values used by the login handlers and the float window; the shared ones hand on
 * to {@link com.dalterio.framework.config.DeviceInfo2}.
 */
public class DeviceInfo2 {
    private static final String PREF_NAME = "rsdk_device_info";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAppId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getAppId(context);
    }

    public static String getDeviceId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getDeviceId(context);
    }

    public static String getSdkVersion(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getSdkVersion(context);
    }

    /**
     * "0" before the first login on this device, so a login can tell the server whether it is
     * the first one.
     */
    public static String getPlatformType(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getLoginCount(context);
    }

    /**
     * "emulator" or "device" once the emulator check has run, "" before.
     */
    public static String getDeviceType(Context context) {
        return prefs(context).getString("device_kind", "");
    }

    public static void saveDeviceType(Context context, String type) {
        prefs(context).edit().putString("device_kind", type).apply();
    }

    /**
     * Whether this package requires the account to be bound; no configuration asks for it
     * unless the value has been stored.
     */
    public static boolean isBindRequired(Context context) {
        return prefs(context).getBoolean("bind_required", false);
    }
}
