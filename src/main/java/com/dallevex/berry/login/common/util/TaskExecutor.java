/*
 * Starts one HandlerThread when the class loads and exposes its Handler through getHandler; work
 * posted there runs one item at a time, in posting order. The three callback interfaces declare no
 * methods.
 */
package com.dallevex.berry.login.common.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程管理类
 */
public class TaskExecutor {

    /**
     * Declares no methods, so it serves only as a type.
     */
    public static interface Callback<T> {
    }

    public static interface Callback2<T1,T2> {
    }

    public static interface Callback3<T1,T2,T3> {
    }

    public static Handler getHandler() {
        return workHandler;
    }

    private static Handler workHandler = null;
    private final static Looper workLooper;

    static {
        // The thread is never quit, so it lives for the whole process.
        HandlerThread thread = new HandlerThread("workThread");
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so workHandler is
        // never built against a null looper.
        workLooper = thread.getLooper();
        workHandler = new Handler(workLooper);
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService fixedThreadPool = Executors.newCachedThreadPool();

}
