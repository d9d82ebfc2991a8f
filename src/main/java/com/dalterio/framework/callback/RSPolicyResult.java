package com.dalterio.framework.callback;

/**
 * Result of the privacy policy step; 0 means the player agreed.
 */
public abstract class RSPolicyResult {
    public abstract void onResult(int code);
}
