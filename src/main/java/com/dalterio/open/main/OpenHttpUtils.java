/*
 * Builds and hands out one shared OkHttpClient. init and initDebug both start AppUtils activity
 * tracking (needed by exitApp) and build a client with 10-second connect, read and write timeouts
 * that retries failed connections. getClient returns that client, or builds a bare one if called
 * before either init.
 */
package com.dalterio.open.main;

import android.app.Application;
import android.util.Log;

import com.dalterio.open.common.AppUtils;
import com.dalterio.open.http.okhttp3.Interceptor;
import com.dalterio.open.http.okhttp3.OkHttpClient;
import com.dalterio.open.http.okhttp3.Request;
import com.dalterio.open.http.okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Holder of the shared HTTP client (the relocated okhttp of the build). init/initDebug set it up
 * for the app; the debug form also logs each request and its status.
 */
public class OpenHttpUtils {
    private static final String TAG = "OpenHttp";
    private static final OpenHttpUtils INSTANCE = new OpenHttpUtils();

    private OkHttpClient client;

    private OpenHttpUtils() {
    }

    public static OpenHttpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        setup(application, false);
    }

    public void initDebug(Application application) {
        setup(application, true);
    }

    /**
     * Synchronized with getClient so readers never see the field mid-change; calling it again
     * replaces the client, while AppUtils.track ignores repeat calls.
     */
    private synchronized void setup(Application application, boolean debug) {
        AppUtils.track(application);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if (debug) {
            // Logs "--> GET url" before the call and "<-- 200 url" after; an IOException from
            // proceed passes through without the second line.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Log.d(TAG, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(TAG, "<-- " + response.code() + " " + request.url());
                    return response;
                }
            });
        }
        client = builder.build();
    }

    /**
     * The shared client; a plain one when init has not run yet.
     */
    public synchronized OkHttpClient getClient() {
        // A client built here lacks the timeouts and the debug logger; a later init replaces it.
        if (client == null) {
            client = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        return client;
    }
}
