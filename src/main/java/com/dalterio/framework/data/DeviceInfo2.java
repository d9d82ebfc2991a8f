package com.dalterio.framework.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalterio.framework.utils.AppMetaUtils;

/**
 * Login, role and tracking values for the msdk side (channel login, orders, certification); the
 * shared ones hand on to {@link com.dalterio.framework.config.DeviceInfo2}.
 */
public class DeviceInfo2 {
    private static final String PREF_NAME = "rsdk_device_info";
    private static final String ROLE_PREF_NAME = "rsdk_role_info";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAccessToken(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getAccessToken(context);
    }

    public static void setAccessToken(Context context, String token) {
        com.dalterio.framework.config.DeviceInfo2.setToken(context, token);
    }

    public static String getDeviceId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getDeviceId(context);
    }

    public static String getSdkVersion(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getSdkVersion(context);
    }

    public static String getUserId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getLoginUid(context);
    }

    public static void setUid(Context context, String uid) {
        com.dalterio.framework.config.DeviceInfo2.setUid(context, uid);
    }

    public static String getUname(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getUname(context);
    }

    public static void setUname(Context context, String uname) {
        com.dalterio.framework.config.DeviceInfo2.setUname(context, uname);
    }

    public static void setVname(Context context, String vname) {
        com.dalterio.framework.config.DeviceInfo2.setVname(context, vname);
    }

    /**
     * The role the game last reported; "" for each value (server id "0") before any.
     */
    private static String role(Context context, String key, String def) {
        return rolePrefs(context).getString(key, def);
    }

    private static SharedPreferences rolePrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(ROLE_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the role the game reports (its keys roleId, roleName, roleLevel, serverId, serverName).
     */
    public static void setRole(Context context, java.util.Map<String, String> infos) {
        rolePrefs(context).edit()
                .putString("role_id", infos.get("roleId")).putString("role_name", infos.get("roleName"))
                .putString("role_level", infos.get("roleLevel")).putString("server_id", infos.get("serverId"))
                .putString("server_name", infos.get("serverName")).apply();
    }

    public static String getRoleId(Context context) {
        return role(context, "role_id", "");
    }

    public static String getRoleName(Context context) {
        return role(context, "role_name", "");
    }

    public static String getRoleLevel(Context context) {
        return role(context, "role_level", "");
    }

    public static String getServerId(Context context) {
        return role(context, "server_id", "0");
    }

    public static String getServerName(Context context) {
        return role(context, "server_name", "");
    }

    /**
     * Tracking id of this app start.
     */
    public static String getReportConfig(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getDeviceUuid(context);
    }

    public static String getTrackingParam(Context context) {
        return getReportConfig(context);
    }

    public static void setDeviceUuid(Context context, String uuid) {
        com.dalterio.framework.config.DeviceInfo2.setDeviceUuid(context, uuid);
    }

    /**
     * Whether requests go to the main host rather than the backup one; the main host until the
     * value is stored otherwise.
     */
    public static boolean isMainHostEnabled(Context context) {
        return prefs(context).getBoolean("main_host", true);
    }

    /**
     * Umeng is used when the manifest names its app key.
     */
    public static boolean isUmengEnabled(Context context) {
        return !TextUtils.isEmpty(AppMetaUtils.getMetaValue(context, "RS_UM_APPKEY"));
    }

    /**
     * Marks the package's channel as one of the channels with their own handling.
     */
    public static void setChannelFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean("channel_flag", flag).apply();
    }

    /**
     * Marks that the player switched to another platform account.
     */
    public static void setPlatformSwitched(Context context, boolean switched) {
        prefs(context).edit().putBoolean("platform_switched", switched).apply();
    }
}
