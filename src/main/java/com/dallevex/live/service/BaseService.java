package com.dallevex.live.service;

/** Base of the live services: each is started once and stopped when the live session ends. */
public abstract class BaseService {

    private boolean started;

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
