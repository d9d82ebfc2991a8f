package com.dalterio.framework.http;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.msdk.manager.MsdkManager;
import com.dalterio.sdk.core.BuildConfig;

import java.util.HashMap;

/**
 * The requests that start the SDK: the API list, the server time and the privacy agreement
 * config. Each tries the main host first (requestType 1) and the backup host on failure while
 * retries are left.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Refreshes the API list; the SDK is ready to send requests afterwards whether or not a host
     * answered (the built-in addresses stay in use), so callback always hears of it.
     */
    public void initDomain(Context context, int requestType, final MsdkManager.DomainReadyCallback callback) {
        DomainSwitcher.getInstance().switchDomain(context, 1, requestType, 5000, new HttpCallback() {
            @Override
            public void onSuccessHandle(HttpResponse response) {
                callback.onDomainReady();
            }

            @Override
            public void onFailHandle(int code, String msg) {
                callback.onDomainReady();
            }
        });
    }

    /**
     * The answer's data holds service_time_ms, the server's time in milliseconds.
     */
    public void requestServerTime(final Context context, final int retryCount, final int requestType,
                                  final int timeout, final HttpCallback callback) {
        String url = requestType == 1 ? BuildConfig.API_SERVICE_TIME
                : BuildConfig.API_HOST_BACKUP + BuildConfig.API_SERVICE_TIME.substring(BuildConfig.API_HOST.length());
        HashMap<String, String> params = RequestSigner.signParams(context, new HashMap<String, String>());
        HttpSender.sendGet(url, timeout, params, null, new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onFail(int code, String msg) {
                if (retryCount > 0) {
                    requestServerTime(context, retryCount - 1, 2, timeout, callback);
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * The raw answer reaches callback; its data.state 1 means the player must be shown the
     * agreement (text in data).
     */
    public void requestPrivacyConfig(final Context context, final int retryCount, final int requestType,
                                     final int timeout, final RSHttpCallback callback) {
        String url = requestType == 1 ? BuildConfig.API_SDK_USER_PROTOCAL : BuildConfig.API_SDK_USER_PROTOCAL_BACKUP;
        HashMap<String, String> params = RequestSigner.signParams(context, new HashMap<String, String>());
        HttpSender.sendGet(url, timeout, params, null, new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onFail(int code, String msg) {
                if (retryCount > 0) {
                    requestPrivacyConfig(context, retryCount - 1, 2, timeout, callback);
                } else {
                    callback.onFail(code, msg);
                }
            }
        });
    }
}
