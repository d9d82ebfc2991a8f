package com.dalterio.framework.request;

import android.content.Context;
import android.text.TextUtils;


import java.util.HashMap;

/**
 * Address of the web captcha page: scene, captcha token, type and provider with the common
 * parameters and the sign (see {@link com.dalterio.framework.http.RequestSigner}).
 */
public class RequestSigner {
    public static String buildUrl(Context context, String url, String scene, String token, String type, String provider) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene == null ? "" : scene);
        params.put("capt_token", token == null ? "" : token);
        params.put("capt_type", type == null ? "" : type);
        if (!TextUtils.isEmpty(provider)) {
            params.put("provider", provider);
        }
        com.dalterio.framework.http.RequestSigner.signParams(context, params);
        return com.dalterio.framework.sign.RequestSigner.buildUrl(url, params);
    }
}
