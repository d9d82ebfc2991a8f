/*
 * Sends signed POST requests to the account-centre endpoints and turns each answer into a Result
 * callback. post merges the caller's parameters with the session token from DotConfig, has
 * RequestSigner add its signed parameters, and hands the request to RequestHelper with one retry
 * and a five-second timeout. A 200 response is parsed to JSON for onData, while errors and
 * unparsable content go to onFailed. params builds the parameter maps the presenters pass in.
 */
package com.dalterio.module.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpRequest;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.net.RequestSigner;
import com.dalterio.module.common.net.RequestHelper;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.sdk.core.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The account-centre endpoints of the SDK backend, called with the logged-in session token.
 * Results reach {@link Result}: the answer's data as JSON, or the server's code and message.
 */
class AccountCenterApi {
    static final String PROFILE = "/sdk/v1/user/profile";
    static final String PROFILE_UPDATE = "/sdk/v1/user/profile/update";
    static final String NICKNAME = "/sdk/v1/user/nickname";
    static final String SIGN_IN = "/sdk/v1/user/sign-in";
    static final String VERIFY_PASSWORD = "/sdk/v1/user/password/verify";
    static final String CHANGE_PASSWORD = "/sdk/v1/user/password/change";
    static final String BIND_MOBILE = "/sdk/v1/user/bind-mobile";

    interface Result {
        void onData(JSONObject data, String message);

        void onFailed(int code, String message);
    }

    static void post(Context context, String path, Map<String, String> extra, final Result result) {
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        // The token is put after the caller's map, so it replaces any "access_token" there; with
        // no login an empty string is sent.
        params.put("access_token", DotConfig.token == null ? "" : DotConfig.token);
        // Signing runs once every parameter, the token included, is in the map.
        RequestSigner.addSignedParams(context, params);
        HttpRequest request = new HttpRequest();
        request.url = BuildConfig.API_HOST + path;
        request.method = "POST";
        request.retryCount = 1;
        request.timeoutMillis = 5000;
        request.tag = path;
        RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // A response with any other code returns here without calling either Result
                // method.
                if (response.code != 200) {
                    return;
                }
                JSONObject data;
                try {
                    // Empty content yields an empty JSONObject, so onData still runs and optString
                    // lookups give their defaults.
                    data = TextUtils.isEmpty(response.content) ? new JSONObject() : new JSONObject(response.content);
                } catch (JSONException e) {
                    // Unparsable content is reported as code 1001 with a fixed message.
                    result.onFailed(1001, "data parse error.");
                    return;
                }
                result.onData(data, response.message);
            }

            @Override
            public void onError(int code, String message) {
                result.onFailed(code, message);
            }
        });
    }

    /**
     * Takes alternating keys and values, e.g. params("a","1","b",null) gives {a=1, b=""}; a
     * trailing key without a value is dropped, since the loop needs i + 1 in range.
     */
    static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }
}
