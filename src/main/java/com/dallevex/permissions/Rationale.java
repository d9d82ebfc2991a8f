package com.dallevex.permissions;

import android.content.Context;

/**
 * <p>
 * Risk or power tip.
 */
public interface Rationale<T> {

    /**
     * Do something.
     *
     * @param context the context.
     * @param data    the data.
     * @param request the pending request.
     */
    void showRationale(Context context, T data, Request request);
}
