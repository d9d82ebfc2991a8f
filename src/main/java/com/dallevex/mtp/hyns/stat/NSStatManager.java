/*
 * Keeps report state shared by the stat code: an LRU cache of MonitorRequest objects by hash key,
 * per-key report counts capped at ten, and a shared pool of reusable NSStatData objects. It counts
 * started activities to tell when the app moves between foreground and background. While in
 * background, a repeating timer compares the gaps between its ticks and records one suspended
 * interval from startTime to endTime. elapsedBetween returns that interval when it falls inside a
 * caller's span, and getHandler exposes a Handler on a dedicated background thread.
 */
package com.dallevex.mtp.hyns.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.LruCache;

import com.dallevex.mtp.api.MTPApi;
import mtp.monitor.report.MonitorRequest;

public class NSStatManager {

    private static volatile NSStatManager instance;
    /**
     * Shared by all callers through obtainData and recycleData.
     */
    private static com.dallevex.mtp.hyns.util.ObjectPool<NSStatData> dataPool = new com.dallevex.mtp.hyns.util.ObjectPool<>(200);
    private static volatile Object lock = new Object();

    private LruCache<String, MonitorRequest> pageCache = new LruCache<>(300);
    /**
     * Report count per hash key for allowReport; once more than 300 keys are tracked the least
     * recently used is evicted, so its count starts again at 1.
     */
    private LruCache<String, Integer> counts = new LruCache<>(300);

    // tracks started activities and gaps while the app is in background
    private int activeActivities = 0;
    private int idleTicks;
    /**
     * startTime and endTime bound the last suspended gap the timer found; startTime also moves
     * forward on every normal tick, and elapsedBetween reads both.
     */
    private long startTime;
    private long endTime;
    private final com.dallevex.mtp.hyns.util.RepeatingTimer delayedTask = new com.dallevex.mtp.hyns.util.RepeatingTimer();

    // background checker
    private HandlerThread checkerThread = new HandlerThread("hyns-report-checker");
    private Handler checkerHandler;

    /**
     * The thread must be started before getLooper is called; lifecycle callbacks are registered
     * once per instance, and getInstance creates a single instance.
     */
    public NSStatManager() {
        checkerThread.start();
        checkerHandler = new Handler(checkerThread.getLooper());
        MTPApi.CONTEXT.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the change from zero to one started activity counts as entering foreground,
                // so switching between activities fires nothing.
                if (activeActivities == 0) {
                    onForegroundChanged(true);
                }
                activeActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivities--;
                // Only dropping back to zero started activities counts as entering background.
                if (activeActivities == 0) {
                    onForegroundChanged(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

    public static NSStatManager getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized read skip the lock
        // once the instance exists.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NSStatManager();
                    return instance;
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return checkerHandler;
    }

    public void removeEntry(String hashKey) {
        pageCache.remove(hashKey);
        counts.remove(hashKey);
    }

    public void putPage(String hashKey, MonitorRequest reporter) {
        pageCache.put(hashKey, reporter);
    }

    public MonitorRequest getPage(String hashKey) {
        return pageCache.get(hashKey);
    }

    private void onForegroundChanged(boolean enterForeground) {
        if (enterForeground) {
            delayedTask.stop();
        } else {
            // Reset so the first tick after backgrounding is skipped and the second sets the
            // baseline startTime.
            idleTicks = 0;
            // ticks every 5s in background; a gap of more than 10s between ticks
            // marks a period in which the process was suspended
            delayedTask.start(5000, new Runnable() {
                @Override
                public void run() {
                    idleTicks++;
                    if (idleTicks == 1) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    if (idleTicks == 2) {
                        startTime = now;
                    }
                    // With the baseline at 15000, a tick at 20000 just moves startTime forward,
                    // while a tick at 40000 is a 25000 gap, so endTime becomes 40000, startTime
                    // stays 15000, and the tick count restarts to find a new baseline.
                    if (now - startTime > 10000) {
                        endTime = now;
                        idleTicks = 0;
                    } else {
                        startTime = now;
                    }
                }
            });
        }
    }

    /**
     * Returns the recorded gap only if it lies strictly inside the span: with a gap of 15000 to
     * 40000, a span of 12000 to 50000 gives 25000, and a span of 20000 to 50000 gives 0.
     */
    public long elapsedBetween(long start, long end) {
        long idleStart = startTime;
        long idleEnd = endTime;
        if (idleStart < idleEnd && idleStart > start && idleEnd < end) {
            return idleEnd - idleStart;
        }
        return 0;
    }

    /**
     * Every call counts, including refused ones: the first ten calls for a key return true and the
     * eleventh onward false, until removeEntry or LRU eviction clears the count.
     */
    public boolean allowReport(String hashKey) {
        int count;
        Integer value = counts.get(hashKey);
        if (null == value) {
            count = 1;
            counts.put(hashKey, count);
        } else {
            count = value + 1;
            counts.put(hashKey, count);
        }
        return count <= 10;
    }

    public NSStatData obtainData() {
        NSStatData data = dataPool.acquire();
        // acquire gives null when the pool has nothing to hand out, so a new object is created
        // instead.
        return data == null ? new NSStatData() : data;
    }

    public void recycleData(NSStatData data) {
        if (data != null) {
            // Reset before release so the next obtainData caller gets a cleared object.
            data.reset();
            dataPool.release(data);
        }
    }
}
