package com.dallevex.hybrid.webview.core;

import java.util.Map;

/**
 * Answers a jce request that a page makes through the bridge.
 */
public interface IJceRequestHandler {

    void jceRequest(Map<String, Object> jceJson, int reqTimeout, JceCallback jceCallback);
}
