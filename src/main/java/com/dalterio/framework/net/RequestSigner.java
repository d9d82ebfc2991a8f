package com.dalterio.framework.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.ConfigManager;
import com.dalterio.framework.config.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Signing for the login API; hands on to {@link com.dalterio.framework.http.RequestSigner}. Each
 * add method puts the common parameters and then the sign into params; addAuthParams also puts
 * the logged-in access token when the caller has none.
 */
public class RequestSigner {

    public static void addCommonParams(Context context, Map<String, String> params) {
        sign(context, params);
    }

    public static void addSignedParams(Context context, Map<String, String> params) {
        sign(context, params);
    }

    public static void addTokenParams(Context context, Map<String, String> params) {
        sign(context, params);
    }

    public static void addAuthParams(Context context, Map<String, String> params) {
        String token = DeviceInfo2.getAccessToken(context);
        if (!params.containsKey("access_token") && !TextUtils.isEmpty(token)) {
            params.put("access_token", token);
        }
        sign(context, params);
    }

    private static void sign(Context context, Map<String, String> params) {
        com.dalterio.framework.http.RequestSigner.addCommon(context, params);
        com.dalterio.framework.sign.RequestSigner.addSign(params, ConfigManager.getInstance().getAppKey(context));
    }

    /**
     * The signed request as one address (URL and its parameters, sign included), for reports.
     */
    public static String computeSign(String url, Map<String, String> params) {
        return com.dalterio.framework.http.RequestSigner.buildUrl(url, new HashMap<>(params));
    }

    /**
     * A signed web page address with id (see http.RequestSigner.buildUrl).
     */
    public static String signUrl(Context context, String url, String id) {
        return com.dalterio.framework.http.RequestSigner.buildUrl(context, url, id);
    }
}
