/*
 * Sends GET and form POST requests through the shared OkHttp client and reports each result on the
 * main thread. sendGet, sendPost, post and get all go through send, which builds the request with
 * build, applies the timeout, enqueues the call and reports through the private post helper. post
 * and get first wrap an HttpCallback with forward, so a raw body reaches its onSuccess(String)
 * parsing and a failure reaches onError(code, message).
 */
package com.dalterio.framework.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.log.LogUtil;
import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Callback;
import com.dalterio.open.http.okhttp3.FormBody;
import com.dalterio.open.http.okhttp3.HttpUrl;
import com.dalterio.open.http.okhttp3.OkHttpClient;
import com.dalterio.open.http.okhttp3.Request;
import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.main.OpenHttpUtils;
import com.dalterio.sdk.core.BuildConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends requests through the shared HTTP client: GET with the parameters in the query, POST as
 * a form. The result reaches the callback on the main thread: the body of a 2xx answer, else
 * the HTTP status (0 when nothing came back) and a message.
 */
public class HttpSender {
    /** Sent as the user-sdk-tag header where the caller asks for it. */
    public static String sdkTag = BuildConfig.SDK_RASTAR_TAG;

    private static final String TAG = "HttpSender";
    /**
     * Every result is posted through this handler, so callbacks run on the main thread and never
     * before send returns, even when send is called on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void sendGet(String url, int timeout, Map<String, String> params, Map<String, String> header,
                               RSHttpCallback callback) {
        send("GET", url, timeout, params, header, callback);
    }

    public static void sendPost(String url, int timeout, Map<String, String> params, Map<String, String> header,
                                RSHttpCallback callback) {
        send("POST", url, timeout, params, header, callback);
    }

    /**
     * Posts params; the answer goes to callback.onSuccess(body) (read as the backend's JSON) or
     * to callback.onFail(status, message).
     */
    public static void post(String url, HashMap<String, String> params, final HttpCallback callback) {
        send("POST", url, 5000, params, null, forward(callback));
    }

    public static void get(String url, HashMap<String, String> params, final HttpCallback callback) {
        send("GET", url, 5000, params, null, forward(callback));
    }

    /**
     * A null callback gives a wrapper that drops results.
     */
    private static RSHttpCallback forward(final HttpCallback callback) {
        return new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                if (callback != null) {
                    callback.onSuccess(content);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    // code is the HTTP status, or 0 for a network failure, a failed body read or a
                    // bad url.
                    callback.onError(code, msg);
                }
            }
        };
    }

    /**
     * A url that cannot be parsed is reported through the callback with status 0 instead of
     * throwing to the caller.
     */
    static void send(String method, String url, int timeout, Map<String, String> params, Map<String, String> header,
                     final RSHttpCallback callback) {
        Request request;
        try {
            request = build(method, url, params, header);
        } catch (IllegalArgumentException e) {
            post(callback, false, 0, "bad url: " + url);
            return;
        }
        OkHttpClient client = OpenHttpUtils.getInstance().getClient();
        // A positive timeout derives a client with that connect, read and write limit; for
        // example, 5000 gives each phase 5 s. Zero or a negative value keeps the shared client's
        // own limits.
        if (timeout > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        if (HttpConfig.isDebug()) {
            LogUtil.debug(TAG, method + " " + url + " " + params);
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception message can be null, so toString is used instead, which still
                // names the exception class.
                HttpSender.post(callback, false, 0, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The body is read in full before close in finally releases the response, and
                    // close also runs when reading fails.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    HttpSender.post(callback, false, 0, e.toString());
                    return;
                } finally {
                    response.close();
                }
                // isSuccessful means a status from 200 to 299. The status code and reason phrase
                // come from the status line, so they can still be read after close.
                if (response.isSuccessful()) {
                    HttpSender.post(callback, true, 0, body);
                } else {
                    HttpSender.post(callback, false, response.code(), response.message());
                }
            }
        });
    }

    static Request build(String method, String url, Map<String, String> params, Map<String, String> header) {
        Request.Builder builder = new Request.Builder();
        if ("GET".equalsIgnoreCase(method)) {
            // HttpUrl percent-encodes the added parameters and appends them to any query the url
            // already has.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // a parameter without a value is left out, as the sign leaves it out
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(url).post(form.build());
        }
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // header replaces earlier values with the same name, so app-sign and User-Agent set here
        // win over caller headers; an empty appSign sends no app-sign header.
        if (!TextUtils.isEmpty(HttpConfig.appSign)) {
            builder.header("app-sign", HttpConfig.appSign);
        }
        builder.header("User-Agent", BuildConfig.WEBVIEW_USER_AGENT);
        return builder.build();
    }

    /**
     * Overloads the public post by its argument types: ok picks onSuccess(text) or onFail(code,
     * text), and code is ignored on success.
     */
    private static void post(final RSHttpCallback callback, final boolean ok, final int code, final String text) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(text);
                } else {
                    callback.onFail(code, text);
                }
            }
        });
    }
}
