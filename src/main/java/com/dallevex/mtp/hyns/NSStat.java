package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.Transporter;

/**
 * Hears each call's start, its time points (producer events; 112 ends the call) and its outcome.
 */
public interface NSStat {

    void onRequestStart(NSRequest<?> request);

    void onTimePoint(NSRequest<?> request, int perf);

    <T> void onSuccess(NSRequest<T> request, Response2<T> response, Transporter<?, ?> transporter);

    void onFailure(NSRequest<?> request, DataException exception, Transporter<?, ?> transporter);
}
