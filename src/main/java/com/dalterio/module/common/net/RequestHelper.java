package com.dalterio.module.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.DeviceIdProvider;
import com.dalterio.framework.http.HttpSender;
import com.dalterio.framework.info.ApiUrls;
import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpRequest;
import com.dalterio.framework.net.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Transport of the account endpoints (login.api.AccountApi, captcha, unfreeze, account centre):
 * the request is sent through HttpSender and tried again on the same address retryCount times
 * when it can't be sent; the answer is read as the backend's JSON and handed to the callback as
 * {@link HttpCallback#deliver} describes (onResponse for code 200, else onError), on the main
 * thread.
 */
public class RequestHelper {

    /**
     * Gets a request token: content {"token": ...}.
     */
    public static void fetchToken(Context context, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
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
    public static void sendRequest(final Context context, final int requestType, final Map<String, String> params,
                                   final HttpRequest request, final HttpCallback callback) {
        final int[] triesLeft = {Math.max(0, request.retryCount)};
        RSHttpCallback answer = new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                HttpCallback.deliver(callback, com.dalterio.framework.http.HttpResponse.parse(content));
            }

            @Override
            public void onFail(int code, String msg) {
                if (triesLeft[0] > 0) {
                    triesLeft[0]--;
                    send(request, params, this);
                } else if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        };
        send(request, params, answer);
    }

    private static void send(HttpRequest request, Map<String, String> params, RSHttpCallback answer) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(HttpSender.sdkTag)) {
            header.put("user-sdk-tag", HttpSender.sdkTag);
        }
        if ("GET".equalsIgnoreCase(request.method)) {
            HttpSender.sendGet(request.url, request.timeoutMillis, params, header, answer);
        } else {
            HttpSender.sendPost(request.url, request.timeoutMillis, params, header, answer);
        }
    }
}
