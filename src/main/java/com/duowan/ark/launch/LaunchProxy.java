package com.duowan.ark.launch;

/**
 * Runs the app's start-up tasks by kind (see LaunchType) once init has started the workers.
 */
public interface LaunchProxy {

    void post(Runnable r, LaunchType type);

    void init();
}
