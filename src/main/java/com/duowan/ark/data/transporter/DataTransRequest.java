package com.duowan.ark.data.transporter;

import com.dallevex.mtp.data.exception.DataException;

/**
 * One run of a function's request through a transporter; it can be cancelled until the outcome
 * is in.
 */
public class DataTransRequest<Params, Result> {

    public interface Callback<Result> {
        void onSuccess(Result result, DataTransRequest<?, ?> request);

        void onError(DataException e, DataTransRequest<?, ?> request);
    }

    private final Params params;
    private final Transporter<Params, Result> transporter;
    private final Callback<Result> callback;
    private volatile boolean cancelled;

    public DataTransRequest(Params params, Transporter<Params, Result> transporter, Callback<Result> callback) {
        this.params = params;
        this.transporter = transporter;
        this.callback = callback;
    }

    public Params getParams() {
        return params;
    }

    public Transporter<Params, Result> getTransporter() {
        return transporter;
    }

    public void execute() {
        transporter.transport(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Called by the transporter; dropped once cancelled. */
    public void onSuccess(Result result) {
        if (!cancelled) {
            callback.onSuccess(result, this);
        }
    }

    /** Called by the transporter; dropped once cancelled. */
    public void onError(DataException e) {
        if (!cancelled) {
            callback.onError(e, this);
        }
    }
}
