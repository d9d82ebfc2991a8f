/*
 * Keeps three process-wide counters in static fields, so every StatSender instance adds to and
 * reports the same totals. onRequestStart counts a call, reportSuccess and reportFailure each bump
 * their own counter and log it with the other two, and reportTimings only logs.
 */
package com.dallevex.mtp.hyns.stat;

import android.util.Log;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.Transporter;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.Response2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reports each call's timings and outcome to the log, with the running counts of calls started,
 * succeeded and failed.
 */
public class StatSender {

    private static final String TAG = "NSStat";
    /**
     * Static and atomic so calls finishing on different threads never lose a count.
     */
    private static final AtomicInteger started = new AtomicInteger();
    private static final AtomicInteger succeeded = new AtomicInteger();
    private static final AtomicInteger failed = new AtomicInteger();

    public void onRequestStart() {
        started.incrementAndGet();
    }

    /**
     * The timings map is turned into text only when debug logging is on.
     */
    public void reportTimings(NSRequest<?> request, Map<String, Integer> timings) {
        if (MTPApi.LOGGER.isLogLevelEnabled(Log.DEBUG)) {
            MTPApi.LOGGER.debug(TAG, "%s timings(ms): %s", urlOf(request), timings);
        }
    }

    public <T> void reportSuccess(NSRequest<T> request, Transporter<?, ?> transporter, Response2<T> response) {
        // Arguments are evaluated left to right, so the line shows the success count after this
        // call's increment; a null response logs code 0.
        MTPApi.LOGGER.info(TAG, "%s ok (code %d); %d started, %d ok, %d failed", urlOf(request),
                response == null ? 0 : response.code(), started.get(), succeeded.incrementAndGet(), failed.get());
    }

    public void reportFailure(NSRequest<?> request, DataException exception, Transporter<?, ?> transporter) {
        MTPApi.LOGGER.error(TAG, "%s failed: %s; %d started, %d ok, %d failed", urlOf(request), exception,
                started.get(), succeeded.get(), failed.incrementAndGet());
    }

    /**
     * A null request logs as "?".
     */
    private static String urlOf(NSRequest<?> request) {
        return request == null ? "?" : request.getFullUrl();
    }
}
