/*
 * Runs tasks on a shared pool of at most four threads, named upward from ThreadPoolUtil-1. Null
 * tasks are ignored.
 */
package com.duowan.live.one.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolUtil-" + counter.getAndIncrement());
        }
    };

    /**
     * Because the queue is unbounded, the pool never grows past four threads, and further tasks
     * wait in the queue.
     */
    private static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    threadFactory);

    static {
        // Lets even the core threads exit after 60 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
