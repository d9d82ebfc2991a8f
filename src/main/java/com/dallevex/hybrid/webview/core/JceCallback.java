package com.dallevex.hybrid.webview.core;

/**
 * Result of one jce request.
 */
public interface JceCallback {

    void onError(JceError error);
}
