/*
 * Provides shared background execution: a lazily created cached thread pool for immediate tasks
 * and a single-thread scheduler for delayed ones. getCachedPool returns the stored pool, or
 * creates a new one when the stored pool is missing or shut down, and execute submits every task
 * through it. A cleanup task can re-arm itself on the scheduler every 30 seconds to drop shut-down
 * pools from a shared set.
 */
package com.duowan.live.one.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ExecutorUtil {

    /**
     * A single thread runs all delayed tasks, so a long-running task holds back every task
     * scheduled after it.
     */
    private static final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();
    private static CopyOnWriteArraySet<ExecutorService> cachedPools = new CopyOnWriteArraySet<>();
    /**
     * Holds the current cached pool. It is read without locking on the fast path and written only
     * under the class lock.
     */
    private static AtomicReference<ExecutorService> cachedPoolRef = new AtomicReference<>();
    /**
     * Set once at class load. execute goes through getCachedPool, so it uses the replacement once
     * this pool is shut down.
     */
    private static final ExecutorService pool;

    private static class CleanupTask implements Runnable {
        private AtomicBoolean scheduled = new AtomicBoolean();

        /**
         * The compare-and-set lets only one caller arm the task, so at most one run is pending. It
         * returns false if a run is already pending.
         */
        public boolean scheduleSelf() {
            if (scheduled.compareAndSet(false, true)) {
                schedule(this, 30, TimeUnit.SECONDS);
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            cleanup();
            // The flag must be cleared before rescheduling. Otherwise scheduleSelf would still see
            // it set and the task would stop repeating.
            scheduled.set(false);
            scheduleSelf();
        }

    }

    static {
        pool = getCachedPool();
        new CleanupTask();
    }

    static void cleanup() {
        removeShutdownPools();
    }

    public static ExecutorService getCachedPool() {
        ExecutorService cachedPool = cachedPoolRef.get();
        if (null == cachedPool || cachedPool.isShutdown()) {
            // Double-checked: a thread that waited on the lock rereads the reference and reuses
            // the pool another thread just created instead of making a second one.
            synchronized (ExecutorUtil.class) {
                cachedPool = cachedPoolRef.get();
                if (null == cachedPool || cachedPool.isShutdown()) {
                    cachedPool = Executors.newCachedThreadPool();
                    cachedPoolRef.set(cachedPool);
                }
            }
        }
        return cachedPool;
    }

    private static void removeShutdownPools() {
        // Shut-down pools are gathered first and removed in one call, so the copy-on-write set is
        // copied once rather than once per pool.
        List<ExecutorService> shutdown = new ArrayList<>();
        for (ExecutorService next : cachedPools) {
            if (next.isShutdown()) {
                shutdown.add(next);
            }
        }

        if (!shutdown.isEmpty()) {
            cachedPools.removeAll(shutdown);
        }
    }

    public static void execute(Runnable runnable) {
        getCachedPool().execute(runnable);
    }

    public static void schedule(Runnable runnable, long delay, TimeUnit unit) {
        scheduler.schedule(runnable, delay, unit);
    }
}
