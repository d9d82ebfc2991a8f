/*
 * Posts the float window's account requests through one helper. Each public loader hands post a
 * new empty map. post adds the session token from DotConfig and the signed params, and
 * RequestHelper.sendRequest sends the request and reports to the callback. FloatApi's password
 * check also goes through post, with its own fields.
 */
package com.dalterio.module.floatwindow.data;

import android.app.Activity;
import android.content.Context;

import com.dalterio.framework.common.ApiUrls;
import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpRequest;
import com.dalterio.framework.net.RequestSigner;
import com.dalterio.module.common.net.RequestHelper;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.sdk.core.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The float window's account requests, with the logged-in session's token: what is bound (data
 * {"mobile", "id"}, each present when bound), the profile, and the session state ({"state"}).
 */
public class ProfileApi {
    static final String BIND_INFO_URL = BuildConfig.API_HOST + "/sdk/v1/user/bind-info";
    static final String PROFILE_URL = BuildConfig.API_HOST + "/sdk/v1/user/profile";

    public static void loadBindInfo(Activity activity, HttpCallback callback) {
        // A new map is made per call because post writes into the map it is given.
        post(activity, BIND_INFO_URL, new HashMap<String, String>(), callback);
    }

    public static void loadProfile(Activity activity, HttpCallback callback) {
        post(activity, PROFILE_URL, new HashMap<String, String>(), callback);
    }

    public static void loadSessionState(Activity activity, HttpCallback callback) {
        post(activity, ApiUrls.stateUrl, new HashMap<String, String>(), callback);
    }

    static void post(Context context, String url, Map<String, String> params, HttpCallback callback) {
        // Before a token exists, the field is sent empty rather than left out.
        params.put("access_token", DotConfig.token == null ? "" : DotConfig.token);
        RequestSigner.addSignedParams(context, params);
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.method = "POST";
        // One resend on a send failure and a five-second timeout; the url doubles as the request
        // tag.
        request.retryCount = 1;
        request.timeoutMillis = 5000;
        request.tag = url;
        RequestHelper.sendRequest(context, 1, params, request, callback);
    }
}
