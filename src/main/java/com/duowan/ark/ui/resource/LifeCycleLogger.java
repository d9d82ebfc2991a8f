package com.duowan.ark.ui.resource;

import android.util.Log;

import com.duowan.ark.util.Log2;

/**
 * Logs a lifecycle callback of a screen part at debug level: "Class@id onResume".
 */
public final class LifeCycleLogger {

    private static final String TAG = "LifeCycle";

    private LifeCycleLogger() {
    }

    public static void log(String callback, Object owner) {
        if (Log2.isLogLevelEnabled(Log.DEBUG)) {
            String name = owner == null ? "null"
                    : owner.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(owner));
            Log2.logDebug(TAG, name + " " + callback);
        }
    }
}
