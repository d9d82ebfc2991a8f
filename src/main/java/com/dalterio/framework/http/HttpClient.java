package com.dalterio.framework.http;

import com.dalterio.framework.callback.RSHttpCallback;

import java.util.HashMap;

/**
 * Posts of the msdk side (init, channel login, orders, certification); hands on to
 * {@link HttpSender}.
 */
public class HttpClient {
    private static final int TIMEOUT_MILLIS = 5000;

    /**
     * The raw body reaches callback.onSuccess, a failed request callback.onFail.
     */
    public static void post(String url, HashMap<String, String> params, RSHttpCallback callback) {
        HttpSender.sendPost(url, TIMEOUT_MILLIS, params, null, callback);
    }

    /**
     * The answer reaches callback read as the backend's JSON (see {@link HttpCallback}).
     */
    public static void postWithCallback(String url, HashMap<String, String> params, HttpCallback callback) {
        HttpSender.post(url, params, callback);
    }
}
