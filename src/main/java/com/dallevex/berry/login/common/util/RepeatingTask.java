/*
 * Runs a task repeatedly on the Handler's looper thread: each message runs the task and then
 * schedules the next one after intervalMs. stop clears pending messages and nulls the task, which
 * ends the chain.
 */
package com.dallevex.berry.login.common.util;

import android.os.Handler;
import android.os.Message;

public class RepeatingTask {
    private Runnable task;
    private int intervalMs;

    /**
     * Built without a Looper argument, so it binds to the constructing thread's looper, and that
     * thread must have one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (task != null) {
                task.run();
                // Reads intervalMs on every cycle, so setInterval takes effect from the next run.
                sendEmptyMessageDelayed(0, intervalMs);
            }
        }
    };

    public void setInterval(int intervalInMs) {
        this.intervalMs = intervalInMs;
    }

    public void stop() {
        handler.removeMessages(0);
        this.task = null;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void start() {
        // The first run is immediate. Each call starts its own chain, so calling start twice runs
        // the task twice per interval.
        handler.sendEmptyMessage(0);
    }

    public void startRepeating(int intervalInMs, Runnable task) {
        // stop comes first so that an earlier chain cannot keep running alongside the new one.
        stop();
        setTask(task);
        setInterval(intervalInMs);
        start();
    }
}
