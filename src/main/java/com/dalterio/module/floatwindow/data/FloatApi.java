package com.dalterio.module.floatwindow.data;

import android.content.Context;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.sdk.core.BuildConfig;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the float window's account pages: the password check before a phone binding,
 * answered with data {"f_token"}.
 */
public class FloatApi {
    static final String VERIFY_PASSWORD_URL = BuildConfig.API_HOST + "/sdk/v1/user/password/verify";

    public static void verifyPassword(Context context, String password, HttpCallback callback) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("u_info", AccountHelper.encodeKeyValue(context, "pwd", password));
        ProfileApi.post(context, VERIFY_PASSWORD_URL, params, callback);
    }
}
