/*
 * Keeps one process-wide cached thread pool and one single-threaded scheduler for delayed tasks.
 * getCachedExecutor hands out the pool, building a new one under the class lock when none exists
 * yet or the current one has been shut down. A ScheduleOnceTask, once its scheduleOnce is called,
 * runs purge on the scheduler every 30 seconds, and purge drops shut-down executors from the
 * shutdownCandidates set.
 */
package com.dallevex.berry.utils.async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BackgroundExecutor {

    /**
     * Re-arms itself after each run, giving a 30-second purge cycle without a fixed-rate schedule.
     */
    private static class ScheduleOnceTask implements Runnable {

        private AtomicBoolean scheduled = new AtomicBoolean();

        public boolean scheduleOnce() {
            // The compare-and-set lets only one caller queue the task, so repeated calls never
            // stack up pending runs.
            if (scheduled.compareAndSet(false, true)) {
                schedule(this, 30, TimeUnit.SECONDS);
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            purge();
            // The flag is cleared before rescheduling; otherwise scheduleOnce would see true and
            // the cycle would stop.
            scheduled.set(false);
            scheduleOnce();
        }
    }

    static {
        new ScheduleOnceTask();
    }


    static void purge() {
        removeShutdownExecutors();
    }


    private static final ScheduledExecutorService scheduler = Executors
        .newSingleThreadScheduledExecutor();


    private static CopyOnWriteArraySet<ExecutorService> shutdownCandidates = new CopyOnWriteArraySet<ExecutorService>();

    private static AtomicReference<ExecutorService> cachedExecutor = new AtomicReference<ExecutorService>();


    /**
     * Double-checked locking: the lock-free first read serves the common case, and the second read
     * under the lock keeps two threads from both building a pool.
     */
    public static ExecutorService getCachedExecutor() {
        ExecutorService executor = cachedExecutor.get();
        if (null == executor || executor.isShutdown()) {
            synchronized (BackgroundExecutor.class) {
                executor = cachedExecutor.get();
                if (null == executor || executor.isShutdown()) {
                    executor = Executors.newCachedThreadPool();
                    cachedExecutor.set(executor);
                }
            }
        }
        return executor;
    }


    private static void removeShutdownExecutors() {
        List<ExecutorService> purge = new ArrayList<ExecutorService>();
        // Matches are gathered first and removed in one call, since the copy-on-write set copies
        // its array on every change.
        for (ExecutorService candidate : shutdownCandidates) {
            if (candidate.isShutdown()) {
                purge.add(candidate);
            }
        }

        if (!purge.isEmpty()) {
            shutdownCandidates.removeAll(purge);
        }
    }

    /**
     * All tasks share one scheduler thread, so a slow task delays the ones after it.
     */
    public static void schedule(Runnable runnable, long delay, TimeUnit unit) {
        scheduler.schedule(runnable, delay, unit);
    }
}
