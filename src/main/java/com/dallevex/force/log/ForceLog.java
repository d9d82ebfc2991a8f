package com.dallevex.force.log;

import android.util.Log;

/** Log of the live capture and encode library. */
public class ForceLog {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
