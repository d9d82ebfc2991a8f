package com.duowan.ark.launch;

/**
 * Told when the important start-up tasks, and then all of them, are done.
 */
public interface StateChangeListener {

    void onStateChanged(State state);

    enum State {
        ImportantFinish,
        AllDone
    }
}
