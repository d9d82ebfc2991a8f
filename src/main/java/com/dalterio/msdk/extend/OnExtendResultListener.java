package com.dalterio.msdk.extend;

/**
 * Receives the answer of callExtendsAPI(Context, Bundle, listener).
 */
public interface OnExtendResultListener<T> {

    void onResult(T result);
}
