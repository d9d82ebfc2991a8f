package com.duowan.ark.http.v2;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.data.transporter.DataTransRequest;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.http.Request;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.HttpParams;

import java.util.HashMap;
import java.util.Map;

/**
 * One call to a server: a function describes its request (url, method, headers, body, cache and
 * retry settings), execute runs it through its default transporter, onReadResponse turns the
 * answer into the result, and the outcome comes back on the main thread: onResponse(result,
 * request), which hands on to onResponse(result, fromCache), or onError(error, request), which
 * hands on to onError(error, transporter) and then to onError(error, fromCache). Subclasses
 * override the form they want and call super to keep the chain going.
 */
public abstract class HttpFunction<Rsp> implements ServiceParams {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile DataTransRequest<HttpParams, HttpResult> mRequest;
    private int mBodyLength;

    public void execute() {
        execute(CacheType.NetOnly);
    }

    /** Runs the request over the network (the cache type is not consulted on this path). */
    public void execute(CacheType type) {
        final DataTransRequest<HttpParams, HttpResult> request = new DataTransRequest<HttpParams, HttpResult>(
                this, initDefaultTransporter(), new DataTransRequest.Callback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result, final DataTransRequest<?, ?> req) {
                try {
                    final Rsp rsp = onReadResponse(result);
                    if (rsp == null || rsp instanceof JceStruct) {
                        validateResponse((JceStruct) rsp);
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(rsp, req);
                        }
                    });
                } catch (RuntimeException e) {
                    onError(e instanceof DataException ? (DataException) e : new DataException(e), req);
                }
            }

            @Override
            public void onError(final DataException e, final DataTransRequest<?, ?> req) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpFunction.this.onError(e, req);
                    }
                });
            }
        });
        mRequest = request;
        request.execute();
    }

    public void cancel() {
        DataTransRequest<HttpParams, HttpResult> request = mRequest;
        if (request != null) {
            request.cancel();
            onCancelled();
        }
    }

    /** The run in progress, or null (calls through NS have none). */
    public DataTransRequest<?, ?> getFunctionExecutor() {
        return mRequest;
    }

    public HttpTransporter initDefaultTransporter() {
        return new DefaultHttpTransporter();
    }

    public abstract Rsp onReadResponse(HttpResult result);

    /** Checks a decoded result before it is delivered; throws a DataException to refuse it. */
    public void validateResponse(JceStruct rsp) {
    }

    public void onResponse(Rsp response, DataTransRequest<?, ?> request) {
        onResponse(response, false);
    }

    public void onResponse(Rsp response, boolean fromCache) {
    }

    public void onError(DataException error, DataTransRequest<?, ?> request) {
        onError(error, request == null ? null : request.getTransporter());
    }

    public void onError(DataException error, Transporter<?, ?> transporter) {
        onError(error, false);
    }

    public void onError(DataException error, boolean fromCache) {
        MTPApi.LOGGER.error("HttpFunction", "%s failed: %s", getUrl(), error);
    }

    public void onCancelled() {
    }

    /** Hears the decoding stages: 106 decoding starts, 107 decoded, 108 delivering. */
    public void onProducerEvent(int event) {
    }

    public void setBodyLength(int length) {
        mBodyLength = length;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public byte[] encodeBody() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return null;
    }

    /** 0 GET, 1 POST. */
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getCacheKey() {
        return getUrl();
    }

    @Override
    public String getCacheDir() {
        return null;
    }

    @Override
    public long getCacheExpireTimeMillis() {
        return 0;
    }

    @Override
    public long getCacheRefreshTimeMillis() {
        return 0;
    }

    public boolean shouldUseCustomCache() {
        return false;
    }

    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    public int getMaxRetryTimes() {
        return 1;
    }

    @Override
    public int getTimeout() {
        return 10000;
    }

    public boolean mergeRequest() {
        return false;
    }

    public int getTimeoutIncrement() {
        return 0;
    }

    public boolean needPrintEntity() {
        return false;
    }

    public Class<? extends Rsp> getResponseType() {
        return null;
    }
}
