package com.dallevex.mtp.hyns;

/**
 * The outcome of an enqueued call, delivered on the main thread.
 */
public interface NSCallback<T> {
    void onResponse(Response2<T> response);

    void onCancelled();

    void onError(NSException e);
}
