package com.dallevex.hybrid.framework.ui;

/**
 * The page container that gives the controller its frame and toolbar hosts.
 */
public interface CrossPlatformFragmentHost {

    CrossPlatformFrameHost onGetFrameHost();

    CrossPlatformToolbarHost onGetToolbarHost();
}
