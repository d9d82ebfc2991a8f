package com.dallevex.mtp.hyns;

/**
 * One call of a service method. A call runs once: clone it to run it again.
 */
public interface NSCall<T> extends Cloneable {

    /** Runs the call on this thread and returns its response, or throws what made it fail. */
    Response2<T> execute(NSSettings settings) throws NSException;

    /** Runs the call in the background and hands the outcome to the callback on the main thread. */
    void enqueue(NSCallback<T> callback, NSSettings settings);

    void cancel();

    boolean isCanceled();

    NSCall<T> clone();
}
