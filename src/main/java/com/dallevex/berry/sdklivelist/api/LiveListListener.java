/*
 * Five no-argument callbacks: activity error, login, close, live start, live stop.
 */
package com.dallevex.berry.sdklivelist.api;

public interface LiveListListener {
    void onActivityError();
    void onLogin();
    void onClose();
    void onStartLive();
    void onStopLive();
}
