package com.dalterio.framework.http;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.msdk.api.RSApiUrlContainer;
import com.dalterio.sdk.core.BuildConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fetches the current API list (API key to URL) from the main host, or from the backup host
 * when that fails, and keeps it in {@link RSApiUrlContainer}, where requests look up the address
 * to try next.
 */
public class DomainSwitcher {
    private static final DomainSwitcher INSTANCE = new DomainSwitcher();

    private DomainSwitcher() {
    }

    public static DomainSwitcher getInstance() {
        return INSTANCE;
    }

    /**
     * @param retryCount  tries left on the backup host after the first host fails
     * @param requestType 1 starts on the main host, 2 on the backup host
     * @param timeout     per request, in ms
     * @param callback    onSuccessHandle with the answer once the list is stored, onFailHandle
     *                    when no host gave one
     */
    public void switchDomain(final Context context, final int retryCount, final int requestType, final int timeout,
                             final HttpCallback callback) {
        String url = requestType == 1 ? BuildConfig.API_REFRESH : BuildConfig.API_REFRESH_BACKUP;
        HashMap<String, String> params = RequestSigner.signParams(context, new HashMap<String, String>());
        HttpSender.sendGet(url, timeout, params, null, new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                HttpResponse response = HttpResponse.parse(content);
                if (response.code == 200 && store(response.data)) {
                    try {
                        callback.onSuccessHandle(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onFail(response.code, response.message);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (retryCount > 0) {
                    switchDomain(context, retryCount - 1, 2, timeout, callback);
                } else {
                    callback.onFailHandle(code, msg);
                }
            }
        });
    }

    private static boolean store(String data) {
        try {
            JSONObject json = new JSONObject(data);
            HashMap<String, String> urls = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urls.put(key, json.optString(key));
            }
            synchronized (RSApiUrlContainer.class) {
                RSApiUrlContainer.apiUrls.putAll(urls);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
