package com.dalterio.framework.http;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * Result of a request to the SDK backend, in the names the msdk and account code use; it is also
 * a {@link com.dalterio.framework.net.HttpCallback}, so it can be handed to the login API.
 * <ul>
 * <li>onSuccess(String) gets the raw body and reads it as an answer.</li>
 * <li>Every answer goes to onStatus(code, message).</li>
 * <li>A success (code 200) goes to onSuccessHandle, which hands on to handleResponse,
 * onResponse and onSuccess(HttpResponse) in turn.</li>
 * <li>A failure goes both to onFailure(HttpResponse) (then onError(HttpResponse)), which sees
 * the whole answer, and to onError(code, message), which hands on to onFail, onFailed,
 * onFailure(code, message) and onFailHandle in turn. A failure that reaches onError(code,
 * message) through another callback (the login API's wrappers pass on only code and message)
 * still reaches onFailure(HttpResponse) whole; an override of onError(code, message) keeps that
 * by calling super.</li>
 * </ul>
 * Callers override the names they use; a name not overridden passes the call on.
 */
public abstract class HttpCallback extends com.dalterio.framework.net.HttpCallback {
    private static final ThreadLocal<HttpResponse> HANDLED = new ThreadLocal<>();

    public void onSuccess(String body) {
        dispatch(HttpResponse.parse(body));
    }

    public void onStatus(int code, String message) {
    }

    public void onSuccessHandle(HttpResponse response) throws JSONException, UnsupportedEncodingException {
        handleResponse(response);
    }

    public void handleResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
        onResponse(response);
    }

    public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
        onSuccess(response);
    }

    public <X extends Exception> void onSuccess(HttpResponse response) throws X {
    }

    public void onFailure(HttpResponse response) {
        onError(response);
    }

    public void onError(HttpResponse response) {
    }

    public void onFailHandle(int code, String msg) {
    }

    // ---- the login API's names, handed on to the ones above ----

    @Override
    public <X extends Exception> void onSuccess(com.dalterio.framework.net.HttpResponse response) throws X {
        try {
            onSuccessHandle(HttpResponse.of(response));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            onError(1001, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String msg) {
        HttpResponse handled = HANDLED.get();
        if (handled == null || handled.code != code) {
            com.dalterio.framework.net.HttpResponse failing = failingResponse(code);
            onFailure(failing == null ? HttpResponse.of(code, msg) : HttpResponse.of(failing));
        }
        super.onError(code, msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        onFailHandle(code, msg);
    }

    void dispatch(HttpResponse response) {
        onStatus(response.code, response.message);
        if (response.code == 200) {
            try {
                onSuccessHandle(response);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
                onError(1001, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        HANDLED.set(response);
        try {
            onFailure(response);
            onError(response.code, response.message);
        } finally {
            HANDLED.remove();
        }
    }
}
