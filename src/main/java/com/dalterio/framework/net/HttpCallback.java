package com.dalterio.framework.net;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * Result of a request to the SDK backend. A success (code 200) arrives at onResponse, which
 * hands on to onSuccess; a failure arrives at onError with the code (0 for a network error, 1001
 * for an answer that cannot be read, else the server's code) and message, which hands on to
 * onFail, onFailed and onFailure in turn. Callers override the name they use; a name not
 * overridden passes the call on.
 */
public abstract class HttpCallback {
    private static final ThreadLocal<HttpResponse> FAILING = new ThreadLocal<>();

    public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
        onSuccess(response);
    }

    /**
     * Overrides may throw the JSON and encoding exceptions of their parsing; callers that only
     * pass the response on need not catch them.
     */
    public <X extends Exception> void onSuccess(HttpResponse response) throws X {
    }

    public void onError(int code, String msg) {
        onFail(code, msg);
    }

    public void onFail(int code, String msg) {
        onFailed(code, msg);
    }

    public void onFailed(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
    }

    /**
     * Hands a parsed answer to callback: onResponse for code 200, else onError. While onError
     * runs, the whole answer can be had from {@link #failingResponse(int)}.
     */
    public static void deliver(HttpCallback callback, HttpResponse response) {
        if (callback == null) {
            return;
        }
        if (response.code == 200) {
            try {
                callback.onResponse(response);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
                callback.onError(1001, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        FAILING.set(response);
        try {
            callback.onError(response.code, response.message);
        } finally {
            FAILING.remove();
        }
    }

    /**
     * The answer whose failure with this code is being delivered on this thread, or null.
     */
    protected static HttpResponse failingResponse(int code) {
        HttpResponse response = FAILING.get();
        return response != null && response.code == code ? response : null;
    }
}
