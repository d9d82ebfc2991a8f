package com.dalterio.module.trackcore.crypto;

import android.util.Log;

/**
 * Log of the tracking, on while the tracking runs in debug mode.
 */
public class LogUtils {
    private static final String TAG = "AppTrackLog";
    public static boolean enabled;

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
