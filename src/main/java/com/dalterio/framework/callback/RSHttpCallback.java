package com.dalterio.framework.callback;

/**
 * Raw HTTP result: the response body as text, or a failure code (0 for a network error) and a
 * message.
 */
public abstract class RSHttpCallback {
    public abstract void onSuccess(String content);

    public abstract void onFail(int code, String msg);
}
