/*
 * Static helpers that post to the main thread or build Handlers, each new Handler backed by its
 * own freshly started KHandlerThread. Loading this class also obtains the shared
 * KThreadPoolExecutor.
 */
package com.duowan.ark.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerHelper implements HandlerWrapper {
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        KThreadPoolExecutor.getInstance();
    }

    public static boolean post(Runnable r) {
        return mainHandler.post(r);
    }

    public static HandlerThread newHandlerThread(String name, int priority) {
        // The thread is started before return because HandlerThread.getLooper gives null for a
        // thread that is not alive. Names come out as "KTU-<name>-h".
        HandlerThread ht = new KHandlerThread("KTU-" + name + "-h", priority);
        ht.start();
        return ht;
    }

    public static Handler newHandler(String name) {
        return newHandlerWithCallback(name, null);
    }

    /**
     * 创建一个新的Handler，其handle thread为新建的HandlerThread
     */
    public static Handler newHandlerWithCallback(String name, final Handler.Callback callback) {
        // A priority of 0 is the default Android thread priority.
        return newHandlerWithCallbackAndPriority(name, 0, callback);
    }

    public static Handler newHandlerWithCallbackAndPriority(String name, int priority, final Handler.Callback callback) {
        HandlerThread ht = newHandlerThread(name, priority);
        return new Handler(ht.getLooper(), callback);
    }
}
