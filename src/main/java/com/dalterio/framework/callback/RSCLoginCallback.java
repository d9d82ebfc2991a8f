package com.dalterio.framework.callback;

import android.os.Bundle;

/**
 * Result of a channel login checked against the SDK backend. Switching to another platform is
 * optional for implementers, so it does nothing unless overridden.
 */
public abstract class RSCLoginCallback {
    public abstract void onSuccess(Bundle data);

    public abstract void onFail(String msg);

    public void onSwitchPlatform() {
    }
}
