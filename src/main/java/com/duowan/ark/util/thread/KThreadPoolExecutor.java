/*
 * Runs tasks on one lazily built pool and wraps each plain Runnable in a TimedFutureTask that
 * records creation, start and end times. Work first goes to the pool's own 10-slot queue. When the
 * pool rejects a task, a reject thread parks it in a 128-slot array queue or, past that, an
 * unbounded queue, and a fill thread feeds parked tasks back as room appears. After each timed
 * task, failures are counted per runnable class, reported to KRunnable callbacks, and rethrown
 * from the worker unless the task asks for them to be caught.
 */
package com.duowan.ark.util.thread;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.Log2;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Manage KThread pool
 */
public class KThreadPoolExecutor extends ThreadPoolExecutor {

    /** Tag for log */
    private static String sTag = "KThreadPoolExecutor";

    /**
     * Get the number of CPU. 
     * Important: this may not the best number for other Android devices
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * The number of core thread
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    /**
     * The maximum number of thread in pool. 
     * If more work is need to execute and all core thread is in executing process, 
     * new thread created except the size of pool had been reached this maximum
     */
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

    /**
     * The unit of the time an idle thread waits for new work before it ends.
     */
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    /**
     * When one runnable class fails this many times, the failure is rethrown whatever its
     * KRunnable setting says, and its count goes back to zero.
     */
    public static int sExceptionThreshold = 20;

    /**
     * The second tier of parked tasks. Its capacity of 128 is repeated as a literal in the fill
     * task and the reject handler, so those must change with it.
     */
    private static ArrayBlockingQueue<Runnable> sArrayQueue = new ArrayBlockingQueue<Runnable>(128);
    /**
     * The third tier, which takes whatever the array queue cannot hold.
     */
    private static LinkedBlockingQueue<Runnable> sUnboundedQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * The executor's own work queue. Once its 10 slots are full the pool grows toward
     * MAX_POOL_SIZE and then rejects. The fill task's limit of 10 mirrors this capacity.
     */
    private static LinkedBlockingQueue<Runnable> sLinkedQueue = new LinkedBlockingQueue<Runnable>(10);
    /**
     * Each of these runs on its own HandlerThread, so parking and refilling happen on two threads
     * that share the overflow queues.
     */
    private static Handler sRejectHandler = HandlerHelper.newHandler("RejectQuene");
    private static Handler sFillHandler = HandlerHelper.newHandler("FillQuene");
    private static boolean sForceDump = false;

    private static Runnable sFillTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the fill thread and keeps looping until both overflow queues are empty,
            // moving work one tier up on each pass.
            while (sUnboundedQueue.size() > 0 || sArrayQueue.size() > 0) {
                // Hands array-queue tasks to the pool only while the pool's queue has room. A task
                // rejected again goes back through the reject handler.
                while (sLinkedQueue.size() < 10 && sArrayQueue.size() > 0) {
                    Runnable r = sArrayQueue.poll();
                    if (r != null) {
                        // The parked task is already a TimedFutureTask, so execute passes it
                        // through unwrapped. Its creation time is kept, and the wait it records
                        // includes the time spent parked.
                        KThreadPoolExecutor.getInstance().execute(r);
                        Log2.logDebug(sTag, "fill task to sLinkedBlockingQueue, " +
                                "sArrayBlockingQueue:%s, sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s",
                                sArrayQueue.size(), sUnboundedQueue.size(), sLinkedQueue.size());
                    }
                }

                // Refills the array queue from the unbounded one, taking tasks in arrival order.
                while (sArrayQueue.size() < 128 && sUnboundedQueue.size() > 0) {
                    Runnable overflowRunnable = sUnboundedQueue.poll();
                    if (overflowRunnable != null) {
                        // The reject thread may fill the array between the size check and this
                        // offer. The task then goes back to the tail of the unbounded queue.
                        if(!sArrayQueue.offer(overflowRunnable)) {
                            sUnboundedQueue.offer(overflowRunnable);
                        }
                    }
                }
            }
        }
    };

    private static String sTraceTag = "stacktrace";

    private static Runnable sDumpStacksTask = new Runnable() {
        @Override
        public void run() {
            File f = new File("/storage/emulated/0/Android/data/com.duowan.kiwi/files/debug_trace");
            // Posted after every rejection, but it dumps only when the debug-trace marker file on
            // external storage exists or sForceDump is set.
            if (f.exists() || sForceDump) {
                dumpAllThreadStacks();
            }
        }
    };

    /**
     * TimedFutureTask is a task extended from FutureTask that records its timestamps.
     * Added to the work queue after created and its Run method may invoked at execute time.
     * Finally, worker thread call afterExecute after the task execute completed.
     */
    public static class TimedFutureTask<T> extends FutureTask<T> {

        private static AtomicLong sMaxExecTime = new AtomicLong();
        private static AtomicLong sTotalExecTime = new AtomicLong();
        private static AtomicInteger sExecCount = new AtomicInteger();

        /**
         * Mark the runnable class as Key, and exception count as value.
         */
        private static HashMap<Class, Integer> sExceptionCounts = new HashMap<Class, Integer>();

        // [0] the new task created time, [1] the task execute start time, [2] the task execute finish time
        private long[] mTimes = new long[3];
        /**
         * The runnable as passed in, used to find the class for failure counts and to reach
         * KRunnable callbacks.
         */
        public Runnable task;

        public TimedFutureTask(Runnable runnable, T result) {
            super(runnable, result);
            task = runnable;
            markCreated();
        }

        public long getRunDuration() {
            // For example, a start at 1030 and an end at 1100 give 70 ms. The result is meaningful
            // only after both markStart and markEnd.
            return mTimes[2] - mTimes[1];
        }

        public long getWaitDuration() {
            // For example, creation at 1000 and a start at 1030 give 30 ms of waiting.
            return mTimes[1] - mTimes[0];
        }

        public void markEnd() {
            mTimes[2] = System.currentTimeMillis();
        }

        /**
         * Called by worker thread before Runnable execute
         */
        public void markStart() {
            mTimes[1] = System.currentTimeMillis();

            // Following is performance statistics code.
            sExecCount.incrementAndGet();
            long waitDuration = getWaitDuration();
            long max;
            // Despite the field names, these totals hold wait time. The loop raises the maximum
            // only when this wait is larger, and retries if another worker changed it between get
            // and compareAndSet.
            while (waitDuration > (max = sMaxExecTime.get()) && !sMaxExecTime.compareAndSet(max, waitDuration)) {
            }
            sTotalExecTime.addAndGet(waitDuration);
        }

        public void markCreated() {
            mTimes[0] = System.currentTimeMillis();
        }
    }

    /**
     * Double-checked locking on the volatile sInstance builds the pool once. With 4 CPUs it has 5
     * core and 9 maximum threads, and idle threads end after 30 seconds.
     */
    public static KThreadPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (KThreadPoolExecutor.class) {
                if (sInstance == null) {
                    KThreadFactory threadFactory = new KThreadFactory(
                            new Thread.UncaughtExceptionHandler() {
                                @Override
                                public void uncaughtException(Thread thread, Throwable throwable) {
                                    Log2.logError(sTag, "NormInstance uncaughtException, thread=%s, throwable=%s",
                                            thread, throwable);
                                }
                    });
                    sInstance = new KThreadPoolExecutor(CORE_POOL_SIZE,
                            MAX_POOL_SIZE, 30L,
                            KEEP_ALIVE_UNIT,
                            sLinkedQueue, threadFactory);
                }
            }
            // This lets core threads time out too, so an idle pool can shrink to zero threads.
            sInstance.allowCoreThreadTimeOut(true);
        }
        return sInstance;
    }

    private static void dumpAllThreadStacks() {
        Log2.logInfo(sTraceTag, "------------- collect all thread stack start --------");
        // Climbs to the root group so that enumerate covers the threads in every subgroup, not
        // only this thread's group.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (true) {
            ThreadGroup parent = root.getParent();
            if (parent != null) {
                root = parent;
            } else {
                break;
            }
        }
        // activeCount is only an estimate, and enumerate fills at most the array's length.
        // threadCount says how many slots were actually set.
        Thread[] threadArray = new Thread[root.activeCount()];
        int threadCount = root.enumerate(threadArray);
        for (int i = 0; i < threadCount; i++) {
            Thread t = threadArray[i];
            Log2.logInfo(sTraceTag, String.format("\n[thread %s, tid %d]", t.getName(), t.getId()));
            StackTraceElement[] stacks = threadArray[i].getStackTrace();
            if (stacks != null) {
                // At most 20 frames are logged for each thread.
                for (int j = 0; j < stacks.length && j < 20; ++j) {
                    Log2.logInfo(sTraceTag, stacks[j].toString());
                }
            }
        }
        // The main thread is logged again on its own, after the full list.
        Thread mainThread = Looper.getMainLooper().getThread();
        Log2.logInfo(sTraceTag, String.format("\n[mainThread %s, tid %d]", mainThread.getName(), mainThread.getId()));
        StackTraceElement[] stacks = mainThread.getStackTrace();
        if (stacks != null) {
            for (int i = 0; i < stacks.length && i < 20; ++i) {
                Log2.logInfo(sTraceTag, stacks[i].toString());
            }
        }
        Log2.logInfo(sTraceTag, "------------- collect all thread stack end --------");
    }


    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        // A FutureTask captures its task's exception instead of letting it reach this hook, so
        // get() is used to pull out the cause. The task has already finished here, so get() does
        // not block.
        if (t == null && r instanceof Future) {
            try {
                ((Future<?>) r).get();
            } catch (CancellationException ce) {
                Log2.logDebug(sTag, "Executing %s runnable task appears CancellationException",
                        r.toString());
            } catch (ExecutionException ee) {
                // Unwraps the cause so that the checks below see the task's own throwable.
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();   // ignore/reset
            }
        }

        // Tasks queued as other RunnableFuture types skip timing, failure counting and callbacks.
        if(r instanceof KThreadPoolExecutor.TimedFutureTask) {
            KThreadPoolExecutor.TimedFutureTask ttask = ((KThreadPoolExecutor.TimedFutureTask) r);
            ttask.markEnd();
            boolean succeed = (t == null);

            long runTime = ttask.getRunDuration();
            long waitTime = ttask.getWaitDuration();
            if (!succeed) {
                if (t instanceof OutOfMemoryError) {
                    // An OutOfMemoryError is rethrown as a new one before any counting or
                    // callbacks happen.
                    throw new OutOfMemoryError();
                }
                Class runnableClass = ttask.task.getClass();
                synchronized (TimedFutureTask.sExceptionCounts) {
                Integer exceptionCount = TimedFutureTask.sExceptionCounts.get(runnableClass);
                if (exceptionCount == null) {
                    TimedFutureTask.sExceptionCounts.put(runnableClass, 1);
                } else {
                    TimedFutureTask.sExceptionCounts.put(runnableClass, exceptionCount + 1);
                }
                // For example, with the threshold at 20, the 20th failure of one class is logged,
                // its count is set back to 0 and the throwable is rethrown. That rethrow also
                // skips onTaskFinished for this run.
                if(TimedFutureTask.sExceptionCounts.get(runnableClass) >= sExceptionThreshold) {
                    Log2.logError(sTag, "the number(%s) of runableClass throw exection reaches threshold(%s), throwable=%s",
                            TimedFutureTask.sExceptionCounts.get(runnableClass), sExceptionThreshold, t);
                    TimedFutureTask.sExceptionCounts.put(runnableClass, 0);
                    rethrow(t);
                }
                }
            }
            Runnable originRunnable = ttask.task;
            // onTaskFinished runs for each KRunnable that gets this far, on success or failure,
            // before deciding whether to rethrow.
            if (originRunnable instanceof KRunnable) {
                ((KRunnable) originRunnable).onTaskFinished(succeed, t, runTime, waitTime);
                if (!succeed) {
                    // A true result keeps the worker going with only a log entry. Otherwise the
                    // failure is rethrown.
                    if (((KRunnable) ttask.task).shouldCatchException()) {
                        Log2.logInfo(sTag, "shouldCatchException, Throwable=" + t, t);
                    } else {
                        Log2.logError(sTag, "throw Exection, Throwable=" + t);
                        rethrow(t);
                    }
                }
            } else {
                // Plain Runnables have no way to opt out, so each failure is rethrown.
                if (!succeed) {
                    Log2.logError(sTag, "throw Exection for not KRunnable instance. Throwable=" + t);
                    rethrow(t);
                }
            }
        }
        Log2.logInfo(sTag, "afterExecute: Runnable=%s, Throwable=%s", r, t);
    }

    /**
     * Wraps the throwable in a RuntimeException. Thrown from afterExecute, it ends the worker
     * thread and reaches the handlers KThreadFactory chained; the pool starts a replacement worker
     * as needed. A null throwable does nothing.
     */
    private void rethrow(Throwable t) {
        if (t != null) {
            throw new RuntimeException(t);
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Only TimedFutureTasks get a start time and feed the wait statistics.
        if(r instanceof TimedFutureTask) {
            ((TimedFutureTask) r).markStart();
        }
    }

    /**
     * Create the thread pool executor
     * @param coreThreadCount
     * @param maxThreadCount
     * @param threadLive
     * @param livePolicy
     */
    private KThreadPoolExecutor(int coreThreadCount, int maxThreadCount,
                                long threadLive, TimeUnit livePolicy,
                                BlockingQueue<Runnable> bq, KThreadFactory threadFactory) {
        super(coreThreadCount, maxThreadCount, threadLive, livePolicy, bq, threadFactory,
                new RejectedExecutionHandler() {

                    @Override
                    public void rejectedExecution(final Runnable r, ThreadPoolExecutor executor) {
                        sRejectHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (sArrayQueue.size() < 128) {
                                    // The fill thread may add to the array queue at the same time,
                                    // so a failed offer falls back to the unbounded queue.
                                    if (!sArrayQueue.offer(r)) {
                                        sUnboundedQueue.offer(r);
                                    }
                                } else {
                                    sUnboundedQueue.offer(r);
                                }

                                Log2.logInfo(sTag, "rejectedExecution sArrayBlockingQueue:%s, " +
                                    "sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s",
                                    sArrayQueue.size(), sUnboundedQueue.size(), sLinkedQueue.size());

                                // Removing before posting leaves at most one pending fill task on
                                // that handler. A fill task already running just keeps looping.
                                sFillHandler.removeCallbacks(sFillTask);
                                sFillHandler.post(sFillTask);

                                // Queued on the reject thread behind this runnable, so the stack
                                // dump runs after parking finishes.
                                sRejectHandler.post(sDumpStacksTask);
                            }
                        });
                    }
                });
        Log2.logInfo(sTag, "new KThreadPoolExecutor: CORE_THREAD_COUNT=%s, " +
                "MAX_THREAD_COUNT=%s, SURPLUS_THREAD_LIFE=%s, LINKEDBQ_CAPACITY=%s, ARRAYBQ_CAPACITY=%s, this=",
                coreThreadCount, maxThreadCount, threadLive, 10, 128, this);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        if (task == null) throw new NullPointerException();
        Log2.logInfo(sTag, "submit,Runnable:%s, workQueueSize:%s", task, getQueue().size());
        RunnableFuture<Void> futureTask = null;
        // A RunnableFuture is run as given, so the returned Future is the caller's own. Anything
        // else goes through newTaskFor and becomes a TimedFutureTask.
        if (task instanceof RunnableFuture ) {
            futureTask = (RunnableFuture<Void>)task;
            super.execute(futureTask);
        } else {
            futureTask = newTaskFor(task, null);
            super.execute(futureTask);
        }
        // Wakes the fill thread while tasks are still parked, so each new submission also helps
        // drain them.
        if (sUnboundedQueue.size() > 0 || sArrayQueue.size() > 0) {
            sFillHandler.removeCallbacks(sFillTask);
            sFillHandler.post(sFillTask);
        }
        return futureTask;
    }

    @Override
    public final void execute(Runnable command) {
        if (command == null)
            throw new NullPointerException();
        RunnableFuture<Integer> task = null;
        // Wraps like submit, so a task's exceptions land in afterExecute through the Future
        // instead of reaching the worker directly.
        if (command instanceof RunnableFuture) {
            task = (RunnableFuture<Integer>)command;
            super.execute(task);
        } else {
            task = newTaskFor(command, null);
            super.execute(task);
        }
        Log2.logInfo(sTag, "submit,Runnable:%s, workQueueSize:%s", command, getQueue().size());
        if (sUnboundedQueue.size() > 0 || sArrayQueue.size() > 0) {
            sFillHandler.removeCallbacks(sFillTask);
            sFillHandler.post(sFillTask);
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
        // Both submit and execute send plain Runnables through here, and this is what gives each
        // such task its timestamps.
        return new KThreadPoolExecutor.TimedFutureTask<T>(runnable, t);
    }

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built pool.
     */
    private volatile static KThreadPoolExecutor sInstance = null;
}
