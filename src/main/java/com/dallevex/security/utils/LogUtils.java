/*
 * Debug logging wrapper that writes under one fixed tag with the caller's tag prefixed; it stays
 * silent unless isDebug is set true, and it starts false.
 */
package com.dallevex.security.utils;

import android.util.Log;

public class LogUtils {
    static String TAG = "hydeviceid_debug";
    static boolean isDebug = false;
    public static void d(String tag, String content) {
        if (!isDebug) return;
        Log.d(TAG, tag + " : " + content);
    }

    public static void e(String tag, String content) {
        if (!isDebug) return;
        Log.e(TAG, tag + " : " + content);
    }
}
