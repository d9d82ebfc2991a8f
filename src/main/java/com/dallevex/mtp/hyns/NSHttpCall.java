/*
 * Runs one NSInvocation as a blocking HTTP exchange, with an asynchronous variant built on top.
 * execute asks the invocation for its request and wraps it, together with the NSSettings, in the
 * Params view. It hands that to the CallHeader's transporter and waits on a CountDownLatch until a
 * listener callback or cancel releases it; the invocation then decodes a successful answer.
 * enqueue runs execute on a shared thread pool and posts the outcome to the Android main looper.
 * Each instance runs once, guarded by executed. clone gives a copy that shares the invocation and
 * header but has its own state and its own NSStatReporter.
 */
package com.dallevex.mtp.hyns;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.Transporter;
import com.dallevex.mtp.data.transporter.http.HttpTransporter;
import com.dallevex.mtp.data.transporter.param.HttpBodyParam;
import com.dallevex.mtp.data.transporter.param.HttpParam;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.hyns.stat.NSStatReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one invocation over HTTP: builds the request, hands it to the protocol's transporter and
 * decodes the answer through the invocation. Its start, producer events (time points) and outcome
 * go to its own NSStatReporter.
 */
public class NSHttpCall<T> implements NSCall<T> {

    /**
     * A cached pool shared by all calls: each enqueued call takes an idle thread or a new one,
     * with no bound on how many run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Delivers enqueue outcomes to callbacks on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final NSInvocation invocation;
    protected final CallHeader header;

    /**
     * Not final so that clone can give the copy a reporter of its own instead of sharing this one.
     */
    private volatile NSStat stat = new NSStatReporter();
    private volatile boolean executed;
    private volatile boolean canceled;
    /**
     * Set by execute just before the transport starts, so cancel can release the waiting thread;
     * null until then.
     */
    private volatile CountDownLatch latch;
    /**
     * Written by getBody when the transporter encodes the body; it stays 0 until then and for a
     * null body.
     */
    private int bodyLength;

    public NSHttpCall(NSInvocation invocation, CallHeader header) {
        this.invocation = invocation;
        this.header = header;
    }

    /** The encoded body; its length is kept for getBodyLength. */
    protected byte[] getBody() {
        // Encoded again on every call, so a transporter that retries encodes once per attempt and
        // bodyLength holds the last length.
        byte[] body = invocation.getRequest().encode();
        bodyLength = body == null ? 0 : body.length;
        return body;
    }

    protected int getBodyLength() {
        return bodyLength;
    }

    public void onProducerEvent(int event) {
        // Events from the transporter and from decoding all land in this call's stat, tagged with
        // its request.
        stat.onTimePoint(invocation.getRequest(), event);
    }

    /** Decodes the answer through the invocation; failures are thrown as NSException. */
    @SuppressWarnings("unchecked")
    protected Response2<T> parseResponse(HttpParam param) {
        // The listener only forwards producer events, such as 106 to 108 during decoding. The
        // result comes back as the return value and failures are thrown, so the other callbacks
        // are left empty.
        return (Response2<T>) invocation.handleResponse(new RawResponse(param.response), new DataListener<Object>() {
            @Override
            public void onSuccess(Object responseData, Transporter<?, ?> transporter) {
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
            }

            @Override
            public void onProducerEvent(int event) {
                NSHttpCall.this.onProducerEvent(event);
            }

            @Override
            public void onRequestCancelled() {
            }
        });
    }

    @Override
    public Response2<T> execute(NSSettings settings) throws NSException {
        // The check and set happen under the lock, so of two threads calling execute (directly or
        // through enqueue) only one runs; the other gets IllegalStateException.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        final NSRequest<?> request = invocation.getRequest();
        stat.onRequestStart(request);
        HttpTransporter transporter = header.transporter;
        try {
            // A missing transporter still counts as a failure in stat through the DataException
            // handler, and finally still records point 112.
            if (transporter == null) {
                throw new DataException("no transporter for " + invocation.getIdentifier());
            }
            final HttpBodyParam[] result = new HttpBodyParam[1];
            final DataException[] error = new DataException[1];
            // The latch lets this wait work whether the transporter answers on this thread before
            // transport returns or later on another thread.
            final CountDownLatch done = new CountDownLatch(1);
            // The latch is published before the canceled check. A cancel that runs before this
            // line is caught by the check; one that runs after it finds the latch and releases the
            // await.
            latch = done;
            if (canceled) {
                throw new DataException("cancelled");
            }
            transporter.transport(new Params(request, settings == null ? NSSettings.DEFAULT : settings),
                    new TransportRequestListener<HttpBodyParam>() {
                        @Override
                        public void onSuccess(HttpBodyParam response, Transporter<?, ?> t) {
                            result[0] = response;
                            done.countDown();
                        }

                        @Override
                        public void onError(DataException e, Transporter<?, ?> t) {
                            error[0] = e;
                            done.countDown();
                        }

                        @Override
                        public void onCancelled() {
                            error[0] = new DataException("cancelled");
                            done.countDown();
                        }

                        @Override
                        public void onProducerEvent(int event) {
                            NSHttpCall.this.onProducerEvent(event);
                        }
                    });
            // There is no timeout here; only a transporter callback, cancel or an interrupt ends
            // the wait.
            done.await();
            // Checked after the wait because cancel releases the latch without setting error or
            // result, which would leave result[0] null below.
            if (canceled) {
                throw new DataException("cancelled");
            }
            if (error[0] != null) {
                throw error[0];
            }
            // Decoding failures surface as exceptions and are handled by the generic handler
            // below.
            Response2<T> response = parseResponse(new HttpParam(result[0].value));
            stat.onSuccess((NSRequest<T>) request, response, transporter);
            return response;
        } catch (InterruptedException e) {
            // An interrupted wait marks the call canceled, so enqueue reports onCancelled; stat
            // records no failure in this case.
            canceled = true;
            throw new NSException("interrupted", e);
        } catch (DataException e) {
            stat.onFailure(request, e, transporter);
            throw new NSException("request failed: " + invocation.getIdentifier(), e);
        } catch (Exception e) {
            // Decoding throws NSException, usually with a DataException cause, which is passed to
            // stat and rethrown unchanged. Any other exception reports a DataException cause if it
            // has one, otherwise null, and is wrapped in a DataException inside the thrown
            // NSException.
            DataException cause = e.getCause() instanceof DataException ? (DataException) e.getCause() : null;
            stat.onFailure(request, cause, transporter);
            if (e instanceof NSException) {
                throw (NSException) e;
            }
            throw new NSException("request failed: " + invocation.getIdentifier(), new DataException(e));
        } finally {
            // Point 112 ("end") is recorded on every path: success, failure, cancel and interrupt.
            stat.onTimePoint(request, 112);
        }
    }

    @Override
    public void enqueue(final NSCallback<T> callback, final NSSettings settings) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response2<T> response = null;
                NSException error = null;
                try {
                    // The pool thread blocks here for the whole exchange.
                    response = execute(settings);
                } catch (NSException e) {
                    error = e;
                }
                final Response2<T> rsp = response;
                final NSException err = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // canceled is read on the main thread at delivery time, so a cancel
                        // between the end of execute and this point still yields onCancelled and
                        // drops the response or error.
                        if (canceled) {
                            callback.onCancelled();
                        } else if (err != null) {
                            callback.onError(err);
                        } else {
                            callback.onResponse(rsp);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        // The flag is set before the latch is released, so the woken execute sees it. The
        // transporter's exchange itself keeps running; only its outcome is ignored.
        canceled = true;
        CountDownLatch done = latch;
        if (done != null) {
            done.countDown();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public NSCall<T> clone() {
        try {
            // A shallow copy, so the invocation and header are shared. The fields below are reset
            // so the copy can run once more and reports to a stat of its own.
            NSHttpCall<T> copy = (NSHttpCall<T>) super.clone();
            copy.executed = false;
            copy.canceled = false;
            copy.latch = null;
            copy.bodyLength = 0;
            copy.stat = new NSStatReporter();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The request as the transporter reads it. */
    private class Params implements HttpParams {
        private final NSRequest<?> request;
        private final NSSettings settings;

        Params(NSRequest<?> request, NSSettings settings) {
            this.request = request;
            this.settings = settings;
        }

        @Override
        public String getUrl() {
            return request.getFullUrl();
        }

        @Override
        public int getMethod() {
            return request.getMethod();
        }

        @Override
        public Map<String, String> getHeaders() {
            // A fresh map on every call: common headers go in first and the request's own after
            // them, so a request header of the same name, such as User-Agent, wins.
            Map<String, String> headers = new HashMap<>();
            if (header.headers != null) {
                headers.putAll(header.headers);
            }
            if (request.getHeaders() != null) {
                headers.putAll(request.getHeaders());
            }
            return headers;
        }

        @Override
        public Map<String, String> getParams() {
            // No separate parameters; everything the request needs is in its full URL, headers and
            // body.
            return null;
        }

        @Override
        public byte[] encodeBody() {
            // Goes through getBody so that bodyLength gets recorded.
            return getBody();
        }

        @Override
        public String getBodyContentType() {
            return request.getContentType();
        }

        @Override
        public int getTimeout() {
            // settings is never null here, because execute substitutes NSSettings.DEFAULT for
            // null.
            return settings.timeout;
        }

        @Override
        public int getMaxRetryTimes() {
            return settings.maxRetryTimes;
        }
    }
}
