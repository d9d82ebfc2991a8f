/*
 * Builds the pool's worker threads as KThreads in one thread group, with numbered names,
 * non-daemon status and normal priority. An uncaught exception passes through KThread's logger,
 * then this factory's logger, then the handler given to the constructor.
 */
package com.duowan.ark.util.thread;

import com.duowan.ark.util.Log2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class KThreadFactory implements ThreadFactory {

    private final ThreadGroup group;

    private Thread.UncaughtExceptionHandler uncaughtHandler;

    public KThreadFactory(Thread.UncaughtExceptionHandler handler) {
        uncaughtHandler = handler;
        SecurityManager sm = System.getSecurityManager();

        // Uses the security manager's group when one is installed, otherwise the creating thread's
        // group.
        group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // The static counter gives each factory its own number, e.g. the second factory built gets
        // "_pool-2".
        namePrefix = "_pool-" + sPoolNumber.getAndIncrement();
    }

    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private static final AtomicInteger sPoolNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // E.g. the third thread of the first factory is named "kthread-3_pool-1".
        String name = "kthread-"+ threadNumber.getAndIncrement() + namePrefix;
        Log2.logInfo("KThreadFactory", "KThread production, name is [" + name + "]");
        Thread t = new KThread(group, r, name,0);
        // A new thread takes its daemon flag and priority from the thread that creates it, so both
        // are reset here.
        if(t.isDaemon()) {
            t.setDaemon(false);
        }
        if(t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        // KThread overrides this setter, so this handler is chained after KThread's logger rather
        // than replacing it.
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log2.logError("KThreadFactory", "uncaughtException thread:" + t + ", throwable:" + e);
                if (uncaughtHandler != null) {
                    uncaughtHandler.uncaughtException(t, e);
                }
            }
        });
        return t;
    }
}
