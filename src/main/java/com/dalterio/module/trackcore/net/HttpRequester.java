/*
 * Sends form-encoded POST requests on a single daemon worker thread, so uploads run one after
 * another in the order request was called and never block the caller. post builds the body, writes
 * it, reads the answer from the input or error stream, and reports to the callback on that worker
 * thread. Only a 200 counts as success.
 */
package com.dalterio.module.trackcore.net;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.crypto.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts the tracking uploads as forms, one at a time on a worker thread; the callback runs there.
 */
public class HttpRequester {
    private static final int TIMEOUT_MS = 10000;
    /**
     * With one thread, a slow upload delays every queued one; as a daemon, the thread does not
     * hold the JVM alive at exit.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "track-upload");
        thread.setDaemon(true);
        return thread;
    });

    public static void request(final String url, final Map<String, String> params, final Map<String, String> headers,
                               final RastarTrackHttpCallback callback) {
        WORKER.execute(() -> post(url, params, headers, callback));
    }

    private static void post(String url, Map<String, String> params, Map<String, String> headers,
                             RastarTrackHttpCallback callback) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Keys and values are URL-encoded and a null value is sent empty, so {a: "x y", b:
            // null} becomes a=x+y&b=. A null key or null params throws and reaches the catch.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above carry their body on the error stream, which may be null,
            // hence the empty answer.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in == null ? "" : read(in);
            LogUtils.log("upload " + url + " -> " + code + " " + answer);
            if (callback == null) {
                return;
            }
            // Any other code, including 204 or a redirect that was not followed, goes to onFail
            // with the real code.
            if (code == 200) {
                callback.onSuccess(answer);
            } else {
                callback.onFail(code, answer);
            }
        } catch (Exception e) {
            LogUtils.log("upload " + url + " failed: " + e);
            if (callback != null) {
                // Network or encoding failures report code 0, so callers can tell them apart from
                // HTTP statuses.
                callback.onFail(0, String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
