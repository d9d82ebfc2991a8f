package com.dalterio.framework.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalterio.module.trackcore.config.PrefStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App, login and role values that pay, the socket and the web pages send; app and login values
 * hand on to {@link DeviceInfo2}, the role values are the last ones the game reported.
 */
public class SdkInfo {
    private static final String PREF_NAME = "rsdk_role_info";

    private static String role(Context context, String key, String def) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }

    public static String getAccessToken(Context context) {
        return DeviceInfo2.getAccessToken(context);
    }

    public static String getAppId(Context context) {
        return DeviceInfo2.getAppId(context);
    }

    public static String getCchId(Context context) {
        return DeviceInfo2.getChannel(context);
    }

    public static String getMdId(Context context) {
        return DeviceInfo2.getSubChannel(context);
    }

    public static String getSdkVersion(Context context) {
        return DeviceInfo2.getSdkVersion(context);
    }

    public static String getOaid(Context context) {
        return PrefStore.getDeviceOaid(context);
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

    /**
     * "0" while the game has reported no server.
     */
    public static String getServerId(Context context) {
        return role(context, "server_id", "0");
    }

    public static String getServerName(Context context) {
        return role(context, "server_name", "");
    }

    /**
     * Tracking id of this app start.
     */
    public static String getTrackId(Context context) {
        return DeviceInfo2.getDeviceUuid(context);
    }

    /**
     * App, channel, media id and SDK version as JSON, sent with page events.
     */
    public static String getTrackInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", getAppId(context));
            json.put("cch_id", getCchId(context));
            json.put("md_id", getMdId(context));
            json.put("sdk_ver", getSdkVersion(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
