/*
 * Runnables posted to handler run on the main thread through its Looper.
 */
package com.dallevex.statistics.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class MainExecutor {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainExecutor() {
    }
}
