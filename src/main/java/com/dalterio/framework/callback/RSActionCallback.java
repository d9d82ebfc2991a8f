package com.dalterio.framework.callback;

import android.os.Bundle;

/**
 * Result of a login, switch, pay or exit action handed back to the game side.
 */
public interface RSActionCallback {
    void onSuccess(Bundle data);

    void onFailed(String msg);

    void onCancel(String msg);
}
