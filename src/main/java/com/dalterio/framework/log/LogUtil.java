package com.dalterio.framework.log;

import android.util.Log;

/**
 * SDK log output. debug() writes only while the HTTP layer runs in debug mode; log() always
 * writes.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "RSDK";

    public static void log(String tag, String msg) {
        Log.i(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (com.dalterio.framework.http.HttpConfig.isDebug()) {
            Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }
}
