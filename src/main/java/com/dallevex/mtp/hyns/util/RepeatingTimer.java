package com.dallevex.mtp.hyns.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task every period until stopped; starting again replaces the running task.
 */
public class RepeatingTimer {

    private Timer timer;

    public synchronized void start(long periodMs, final Runnable task) {
        stop();
        timer = new Timer("repeating-timer", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, periodMs, periodMs);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
