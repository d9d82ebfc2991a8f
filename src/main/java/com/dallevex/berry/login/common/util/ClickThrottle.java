/*
 * Process-wide debounce: because the timestamp is static, every caller shares one window, and
 * allowClick returns true at most once per THRESHOLD milliseconds.
 */
package com.dallevex.berry.login.common.util;

import android.os.SystemClock;

public class ClickThrottle {
    private static long lastClickTime = 0L;
    private static final long THRESHOLD = 1000;

    public static boolean allowClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or unlock clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < THRESHOLD)
            return false;

        lastClickTime = now;
        return true;
    }
}
