/*
 * Sends the unfreeze request in two steps. RequestHelper.fetchToken first gets a token, and only
 * from its answer is the signed POST to UNFREEZE_URL built and sent through
 * RequestHelper.sendRequest, whose result goes to the caller's callback. A failure to get the
 * token goes to the same callback's onError.
 */
package com.dalterio.module.common.request;

import android.app.Activity;
import android.text.TextUtils;

import com.dalterio.framework.base.DeviceIdProvider;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.net.HttpRequest;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.net.RequestSigner;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.common.net.RequestHelper;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.sdk.core.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Unfreezes a frozen account (login answered 600010), named by its alias.
 */
public class UnfreezeApi {
    public static final String UNFREEZE_URL = BuildConfig.API_HOST + "/sdk/v1/user/unfreeze";

    public static void unfreeze(final Activity activity, final String vname, final HttpCallback callback) {
        RequestHelper.fetchToken(activity, new com.dalterio.framework.net.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (TextUtils.isEmpty(response.content)) {
                    return;
                }
                // The token is read from the token answer's content JSON. A malformed body makes
                // the JSONObject constructor throw JSONException out of onResponse.
                String token = JsonUtils.getString(new JSONObject(response.content), "token");
                Map<String, String> params = new HashMap<>();
                params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(activity));
                // The account alias is sent in u_info in the form AccountHelper.encodeVname
                // returns.
                params.put("u_info", AccountHelper.encodeVname(activity, vname));
                params.put("token", token);
                params.put("sdk_ver", DeviceInfo2.getSdkVersion(activity));
                // Signing is applied only once every field is already in the map.
                RequestSigner.addSignedParams(activity, params);
                HttpRequest request = new HttpRequest();
                // With retryCount 1, RequestHelper resends once to the same address when sending
                // fails. That makes at most two POSTs before onError is called.
                request.retryCount = 1;
                request.timeoutMillis = 5000;
                request.method = "POST";
                request.url = UNFREEZE_URL;
                request.tag = "unfreeze";
                RequestHelper.sendRequest(activity, 1, params, request, callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }
}
