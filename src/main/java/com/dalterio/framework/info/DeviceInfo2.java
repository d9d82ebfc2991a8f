package com.dalterio.framework.info;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App ids, token and the saved account record for the login and account APIs; the shared values
 * hand on to {@link com.dalterio.framework.config.DeviceInfo2}.
 */
public class DeviceInfo2 {
    private static final String PREF_NAME = "rsdk_account";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAccessToken(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getAccessToken(context);
    }

    public static String getAppId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getAppId(context);
    }

    public static String getChannelId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getChannel(context);
    }

    public static String getMdId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getSubChannel(context);
    }

    public static String getSdkVersion(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getSdkVersion(context);
    }

    /**
     * Tracking id of this app start.
     */
    public static String getDotId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getDeviceUuid(context);
    }

    public static String getTrackId(Context context) {
        return getDotId(context);
    }

    /**
     * The encoded record of the account that logs in by itself; "" when none.
     */
    public static String getSavedAccount(Context context) {
        return prefs(context).getString("saved_account", "");
    }

    public static void setSavedAccount(Context context, String account) {
        prefs(context).edit().putString("saved_account", account == null ? "" : account).apply();
    }

    /**
     * The encoded record of the last account that logged in; "" when none.
     */
    public static String getLastAccount(Context context) {
        return prefs(context).getString("last_account", "");
    }
}
