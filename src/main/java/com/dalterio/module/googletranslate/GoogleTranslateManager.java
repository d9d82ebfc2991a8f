/*
 * Sends translate, detect and language-list requests to the translation service's v2 endpoint as
 * form-encoded POSTs, and reports each result to a listener on the main thread. The three public
 * methods only build an ordered parameter map and pass it to post. post runs on one worker thread,
 * so requests go out one at a time in the order they were made. It encodes the form, reads the
 * reply, cuts a 200 answer down to its "data" object and turns any exception into a failure.
 */
package com.dalterio.module.googletranslate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game's translate calls, through the translation service's v2 REST API: translate a text,
 * detect its language, and list the languages a target language can name. Each request runs on a
 * worker thread; the listener is told on the main thread.
 */
public class GoogleTranslateManager {
    static final String API = "https://translation.googleapis.com/language/translate/v2";

    /**
     * Created on first use inside the class lock, so calls that race on first use still share one
     * worker and one handler.
     */
    private static GoogleTranslateManager instance;
    /**
     * A single thread, so a slow request holds back the ones queued after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized GoogleTranslateManager getInstance() {
        if (instance == null) {
            instance = new GoogleTranslateManager();
        }
        return instance;
    }

    /** Translates text into targetLang; format is "text" or "html" (text when empty). */
    public void googleTranslate(String text, String targetLang, String format, GoogleTranslateListener listener) {
        // The insertion order of a LinkedHashMap fixes the field order of the form, here q,
        // target, format.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", text);
        params.put("target", targetLang);
        params.put("format", TextUtils.isEmpty(format) ? "text" : format);
        post(API, params, listener);
    }

    public void googleDetectLanguage(String text, GoogleTranslateListener listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", text);
        post(API + "/detect", params, listener);
    }

    /** The languages the service supports, named in targetLang; model as given ("nmt" when empty). */
    public void googleCheckSupportLanguage(String targetLang, String model, GoogleTranslateListener listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("target", targetLang);
        params.put("model", TextUtils.isEmpty(model) ? "nmt" : model);
        post(API + "/languages", params, listener);
    }

    /**
     * Empty or null text gets no special handling and is sent as an empty field.
     */
    private void post(final String url, final Map<String, String> params, final GoogleTranslateListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the failure comes before any response, such as a bad URL, a refused
                // connection or a timeout, so onFail gets code 0.
                int code = 0;
                String answer;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // A '&' goes only between pairs: {q=hi there, target=fr, format=text}
                        // becomes "q=hi+there&target=fr&format=text". Only the values are
                        // URL-encoded, and a null value is sent as empty.
                        if (form.length() > 0) form.append('&');
                        form.append(entry.getKey()).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    // Either 10-second limit throws, and that exception lands in the catch with
                    // code still 0.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The body has to be written before getResponseCode, which sends the request.
                    // Closing the stream ends the body.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // For codes of 400 and up the service's error text is read instead. The error
                    // stream can be null, which leaves the body empty.
                    try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        if (in != null) {
                            byte[] buffer = new byte[4096];
                            int n;
                            while ((n = in.read(buffer)) != -1) body.write(buffer, 0, n);
                            in.close();
                        }
                    } finally {
                        // Runs in finally, so the connection is released even when reading fails.
                        connection.disconnect();
                    }
                    answer = body.toString("UTF-8");
                    // Only a 200 body is parsed. For example {"data":{"translations":[...]}}
                    // becomes {"translations":[...]}, and a 200 body without a "data" object is
                    // passed on whole.
                    if (code == 200) {
                        answer = new JSONObject(answer).optJSONObject("data") == null ? answer
                                : new JSONObject(answer).getJSONObject("data").toString();
                    }
                } catch (Exception e) {
                    // A 200 whose body is not JSON becomes code 0, so it reaches onFail instead of
                    // onSuccess. Any other code is kept, and a null message becomes the text
                    // "null".
                    if (code == 200) code = 0;
                    answer = String.valueOf(e.getMessage());
                }
                final int status = code;
                final String result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the result is dropped. Only an exact 200 counts as
                        // success, so other 2xx and 3xx codes go to onFail with their body.
                        if (listener == null) return;
                        if (status == 200) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFail(status, result);
                        }
                    }
                });
            }
        });
    }
}
