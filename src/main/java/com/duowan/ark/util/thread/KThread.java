/*
 * A Thread that logs any uncaught exception and then hands it to whatever handler callers set
 * later, unless skipping was switched on before construction. KThreadFactory builds the pool's
 * workers from it.
 */
package com.duowan.ark.util.thread;

import com.duowan.ark.util.Log2;

/**
 * Encapsulate default Thread to handle UncaughtExceptionHandler
 */
public class KThread extends Thread {

    public KThread(ThreadGroup group, Runnable runnable, String threadName, int stackSize) {
        // A stack size of 0 asks for the platform default.
        super(group, runnable, threadName, stackSize);
        installUncaughtHandler();
    }

    private UncaughtExceptionHandler uncaughtHandler;

    @Override
    public void setUncaughtExceptionHandler(UncaughtExceptionHandler eh) {
        uncaughtHandler = eh;
    }

    /**
     * Checked only at construction, so threads already built keep their handler.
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
                    Log2.logError("KThread", "uncaughtException thread:" + t + ", throwable:" + e, e);
                    if (uncaughtHandler != null) {
                        uncaughtHandler.uncaughtException(t, e);
                    }
                }
            });
        }
    }
}
