package com.dallevex.hybrid.framework.ui;

/**
 * Switches the container between its loading, error and content states.
 */
public interface CrossPlatformFrameHost {

    void onLoadError();

    void onLoadFinished();

    void onLoadStart();
}
