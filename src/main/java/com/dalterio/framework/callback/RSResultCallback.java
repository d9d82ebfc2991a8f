package com.dalterio.framework.callback;

import android.os.Bundle;

/**
 * Generic result carrying a bundle.
 */
public interface RSResultCallback {
    void onSuccess(Bundle data);
}
