package com.dalterio.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.ConfigManager;
import com.dalterio.framework.config.DeviceIdProvider;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the SDK's requests and builds its page addresses. A signed request carries the common
 * parameters (app_id, cch_id, md_id, sdk_ver, os, device_id, ts; a value the caller put in
 * already is kept) and the sign of all its parameters with the game's app key (see
 * {@link com.dalterio.framework.sign.RequestSigner}).
 */
public class RequestSigner {

    /**
     * Adds the common parameters and the sign to params, and returns params.
     */
    public static HashMap<String, String> signParams(Context context, HashMap<String, String> params) {
        addCommon(context, params);
        com.dalterio.framework.sign.RequestSigner.addSign(params, ConfigManager.getInstance().getAppKey(context));
        return params;
    }

    public static void appendParams(Context context, HashMap<String, String> params) {
        signParams(context, params);
    }

    public static String sign(HashMap<String, String> params, String key) {
        return com.dalterio.framework.sign.RequestSigner.sign(params, key);
    }

    /**
     * Puts the common parameters that are not in params yet.
     */
    public static void addCommon(Context context, Map<String, String> params) {
        putIfAbsent(params, "app_id", DeviceInfo2.getAppId(context));
        putIfAbsent(params, "cch_id", DeviceInfo2.getChannel(context));
        putIfAbsent(params, "md_id", DeviceInfo2.getSubChannel(context));
        putIfAbsent(params, "sdk_ver", DeviceInfo2.getSdkVersion(context));
        putIfAbsent(params, "os", "android");
        putIfAbsent(params, "device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        putIfAbsent(params, "ts", String.valueOf(TimeUtils.getTimestamp()));
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key)) {
            params.put(key, value == null ? "" : value);
        }
    }

    /**
     * A signed web page address: the common parameters, the logged-in uid and token, id (when
     * given) and the sign.
     */
    public static String buildUrl(Context context, String url, String id) {
        HashMap<String, String> params = new HashMap<>();
        String token = DeviceInfo2.getAccessToken(context);
        if (!TextUtils.isEmpty(token)) {
            params.put("access_token", token);
        }
        String uid = DeviceInfo2.getLoginUid(context);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        signParams(context, params);
        return com.dalterio.framework.sign.RequestSigner.buildUrl(url, params);
    }

    public static String buildPageUrl(Context context, String url) {
        return buildUrl(context, url, "");
    }

    /**
     * The URL with the parameters appended as they are (values the caller has encoded where
     * they need it).
     */
    public static String buildUrl(String url, HashMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * The request as one address, for reports.
     */
    public static String buildQueryUrl(String url, HashMap<String, String> params) {
        return buildUrl(url, params);
    }

    public static String buildRequestUrl(String url, HashMap<String, String> params) {
        return buildUrl(url, params);
    }
}
