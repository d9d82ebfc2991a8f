package com.dalterio.framework.net;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.http.HttpSender;

import java.util.Map;

/**
 * Direct requests of the login API (no token round, no retry), sent through
 * {@link HttpSender}. The answer is read as the backend's JSON and handed to the callback as
 * {@link HttpCallback#deliver} describes; a request that fails goes to onError(status or 0,
 * message).
 */
public class HttpClient {
    private static final int TIMEOUT_MILLIS = 5000;

    public static void get(String url, Map<String, String> params, HttpCallback callback) {
        HttpSender.sendGet(url, TIMEOUT_MILLIS, params, null, forward(callback));
    }

    public static void post(String url, Map<String, String> params, HttpCallback callback) {
        HttpSender.sendPost(url, TIMEOUT_MILLIS, params, null, forward(callback));
    }

    private static RSHttpCallback forward(final HttpCallback callback) {
        return new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                HttpCallback.deliver(callback, com.dalterio.framework.http.HttpResponse.parse(content));
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        };
    }
}
