// Stand-in for the OkGo HTTP request library's POST request builder (outside code): sends the form
// parameters with the headers and timeouts set, through the relocated okhttp3, and tells the
// callback on the main thread.
package com.dalterio.open.http.okgo.request;

import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.callback.AbsCallback;
import com.dalterio.open.http.okgo.model.HttpHeaders;
import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Callback;
import com.dalterio.open.http.okhttp3.FormBody;
import com.dalterio.open.http.okhttp3.OkHttpClient;
import com.dalterio.open.http.okhttp3.Request;
import com.dalterio.open.http.okhttp3.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Builds a form POST from the parameters and headers set on this request and sends it through a
 * client derived from OkGo's shared one. It then posts onSuccess or onError to the main thread. A
 * response that is not 2xx, or whose conversion throws, reaches onError together with that
 * response.
 */
public class PostRequest<T> {

    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final Map<String, String> params = new LinkedHashMap<>();
    private long connectTimeout = -1;
    private long readTimeout = -1;
    private long writeTimeout = -1;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return this;
    }

    public PostRequest<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostRequest<T> connTimeOut(long millis) {
        connectTimeout = millis;
        return this;
    }

    public PostRequest<T> readTimeOut(long millis) {
        readTimeout = millis;
        return this;
    }

    public PostRequest<T> writeTimeOut(long millis) {
        writeTimeout = millis;
        return this;
    }

    /** Sends the request in the background. */
    public void execute(final AbsCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpClient.Builder client = OkGo.getOkHttpClient().newBuilder();
        if (connectTimeout > 0) {
            client.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            client.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            client.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        client.build().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkGo.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback.convertSuccess(response);
                    OkGo.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (final Exception e) {
                    OkGo.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
