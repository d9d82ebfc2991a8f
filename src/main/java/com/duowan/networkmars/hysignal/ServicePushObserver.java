package com.duowan.networkmars.hysignal;

/**
 * Hears the server's pushes: each its uri and message bytes.
 */
public interface ServicePushObserver {
    void onReceiveEvent(int uri, byte[] data);
}
