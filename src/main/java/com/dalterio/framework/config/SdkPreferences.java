/*
 * Static pass-throughs that give the init and log reporting code its own method names. Reads of
 * app id, channel, SDK version, role and server go to the config or data DeviceInfo2. Login writes
 * go to config.DeviceInfo2, which keeps them in one preferences file.
 */
package com.dalterio.framework.config;

import android.content.Context;

/**
 * Login and app values for the init and log reporting code; hands on to {@link DeviceInfo2} and
 * {@link com.dalterio.framework.data.DeviceInfo2}.
 */
public class SdkPreferences {
    public static String getAppId(Context context) {
        return DeviceInfo2.getAppId(context);
    }

    public static String getChannelId(Context context) {
        return DeviceInfo2.getChannel(context);
    }

    public static String getSdkVersion(Context context) {
        return DeviceInfo2.getSdkVersion(context);
    }

    public static String getRoleId(Context context) {
        return com.dalterio.framework.data.DeviceInfo2.getRoleId(context);
    }

    /**
     * The server id is "0", not an empty string, until the game reports a role.
     */
    public static String getServerId(Context context) {
        return com.dalterio.framework.data.DeviceInfo2.getServerId(context);
    }

    public static void setToken(Context context, String token) {
        DeviceInfo2.setToken(context, token);
    }

    /**
     * Writes only the uid key. The token, name, account, session and logged-in flag each need
     * their own call.
     */
    public static void setUserId(Context context, String uid) {
        DeviceInfo2.setUid(context, uid);
    }

    public static void setUserName(Context context, String uname) {
        DeviceInfo2.setUname(context, uname);
    }

    public static void setAccount(Context context, String account) {
        DeviceInfo2.setLoginAccount(context, account);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        DeviceInfo2.setLoggedIn(context, loggedIn);
    }

    /**
     * Stored under session_id, which the device package's getSessionId reads back.
     */
    public static void setSessionId(Context context, String sessionId) {
        DeviceInfo2.setLoginSession(context, sessionId);
    }
}
