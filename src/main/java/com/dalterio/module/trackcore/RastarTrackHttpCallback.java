package com.dalterio.module.trackcore;

/**
 * Answer of one tracking upload: the response body, or the HTTP code (0 when nothing came back).
 */
public interface RastarTrackHttpCallback {
    void onSuccess(String body);

    void onFail(int code, String message);
}
