/*
 * Each call starts a new named HandlerThread and returns a Handler bound to its looper.
 */
package com.dallevex.mtp.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handlers on their own named threads.
 */
public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        // Started first, since getLooper returns null for a thread that is not running.
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }
}
