package com.dalterio.framework.config;

import android.content.Context;

import com.dalterio.module.trackcore.config.PrefStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App, login and role values that pay, the socket and the web pages send; they hand on to
 * {@link DeviceInfo2} and {@link com.dalterio.framework.data.DeviceInfo2}; the OAID is the one the
 * tracking module stored.
 */
public class SdkInfo {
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
        return com.dalterio.framework.data.DeviceInfo2.getRoleId(context);
    }

    public static String getRoleName(Context context) {
        return com.dalterio.framework.data.DeviceInfo2.getRoleName(context);
    }

    public static String getRoleLevel(Context context) {
        return com.dalterio.framework.data.DeviceInfo2.getRoleLevel(context);
    }

    public static String getServerId(Context context) {
        return com.dalterio.framework.data.DeviceInfo2.getServerId(context);
    }

    public static String getServerName(Context context) {
        return com.dalterio.framework.data.DeviceInfo2.getServerName(context);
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
