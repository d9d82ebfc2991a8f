package com.dallevex.oak.componentkit.service;

import com.duowan.ark.EventBusUtil;

/**
 * A service of the app: while started it is on the event bus and gets the events it subscribes
 * to.
 */
public abstract class AbsXService {

    private boolean mStarted;

    public synchronized void start() {
        if (!mStarted) {
            mStarted = true;
            EventBusUtil.register(this);
        }
    }

    public synchronized void stop() {
        if (mStarted) {
            mStarted = false;
            EventBusUtil.unregister(this);
        }
    }
}
