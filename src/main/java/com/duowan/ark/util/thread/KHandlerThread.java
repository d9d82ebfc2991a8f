/*
 * A HandlerThread that logs any uncaught exception and then passes it to the handler a caller set,
 * unless skipping was switched on before the thread was built.
 */
package com.duowan.ark.util.thread;

import android.os.HandlerThread;

import com.duowan.ark.util.Log2;

/**
 * 对HandlerThread进行封装，记录未捕获的异常
 */
public class KHandlerThread extends HandlerThread {

    public KHandlerThread(String name, int priority) {
        super(name, priority);
        installUncaughtHandler();
    }

    private UncaughtExceptionHandler uncaughtHandler;

    @Override
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler eh) {
        uncaughtHandler = eh;
    }

    /**
     * Read only in the constructor, so a change affects only threads created afterwards.
     */
    private static boolean sSkipUncaughtHandler = false;

    public static void setSkipUncaughtHandler(boolean skipUncaughtHandler) {
        sSkipUncaughtHandler = skipUncaughtHandler;
    }

    private void installUncaughtHandler() {
        if (!sSkipUncaughtHandler) {
            super.setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    // The logging comes first, and the caller's handler runs only if one was set.
                    Log2.logError("KHThread", "uncaughtException thread:" + t + ", throwable:" + e, e);
                    if (uncaughtHandler != null) {
                        uncaughtHandler.uncaughtException(t, e);
                    }
                }
            });
        }
    }
}
