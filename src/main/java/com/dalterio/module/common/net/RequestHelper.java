package com.dalterio.module.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.config.DeviceIdProvider;
import com.dalterio.framework.info.ApiUrls;
import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpRequest;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.net.RequestSigner;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Transport of the account endpoints (login.api.AccountApi, captcha, unfreeze). A request runs off
 * the main thread and is tried again on the same address retryCount times when it can't be sent
 * or read. Its answer {code, msg, data} reaches the callback on the main thread as an HttpResponse
 * (code, message = msg, content = body = data as text, "" when there is none):
 * <ul>
 * <li>every answer goes to {@code onResponse(response)}, whatever its code;</li>
 * <li>an answer whose code is not 200 then also goes to {@code onError(code, msg)};</li>
 * <li>a request that can't be sent or read, after its retries, goes to {@code onError(0, reason)}
 * and an answer that isn't JSON to {@code onError(1001, reason)}.</li>
 * </ul>
 */
public class RequestHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Gets a request token: content {"token": ...}.
     */
    public static void fetchToken(Context context, HttpCallback callback) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
        params.put("os", "android");
        RequestSigner.addCommonParams(context, params);
        HttpRequest request = new HttpRequest();
        request.url = ApiUrls.tokenUrl;
        request.method = "GET";
        request.timeoutMillis = 5000;
        request.retryCount = 1;
        request.tag = "token";
        sendRequest(context, 1, params, request, callback);
    }

    /**
     * @param requestType 1 for one address (the only kind the account endpoints use)
     */
    public static void sendRequest(Context context, int requestType, final Map<String, String> params,
                                   final HttpRequest request, final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String failure = null;
                int attempts = Math.max(0, request.retryCount) + 1;
                for (int i = 0; i < attempts && body == null; i++) {
                    try {
                        body = execute(request, params);
                    } catch (IOException e) {
                        failure = e.toString();
                    }
                }
                final String answer = body;
                final String reason = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(answer, reason, callback);
                    }
                });
            }
        });
    }

    static void deliver(String answer, String reason, HttpCallback callback) {
        if (callback == null) {
            return;
        }
        if (answer == null) {
            callback.onError(0, reason == null ? "network error" : reason);
            return;
        }
        HttpResponse response = new HttpResponse();
        try {
            JSONObject json = new JSONObject(answer);
            response.code = json.optInt("code");
            response.message = json.optString("msg");
            Object data = json.opt("data");
            response.content = data == null || data == JSONObject.NULL ? "" : data.toString();
            response.body = response.content;
        } catch (JSONException e) {
            callback.onError(1001, "respdata error: " + e.getMessage());
            return;
        }
        try {
            callback.onResponse(response);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response.code != 200) {
            callback.onError(response.code, response.message);
        }
    }

    private static String execute(HttpRequest request, Map<String, String> params) throws IOException {
        String query = encode(params);
        boolean post = !"GET".equalsIgnoreCase(request.method);
        String address = request.url;
        if (!post && !TextUtils.isEmpty(query)) {
            address += (address.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        int timeout = request.timeoutMillis > 0 ? request.timeoutMillis : 5000;
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return out.toString();
    }
}
