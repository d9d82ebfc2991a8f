// Stand-in for the OkGo HTTP request library (outside code, relocated into this SDK's packages): a
// request builder over the relocated okhttp3 of the build, which does the real requests.
package com.dalterio.open.http.okgo;

import android.os.Handler;
import android.os.Looper;

import com.dalterio.open.http.okgo.request.PostRequest;
import com.dalterio.open.http.okhttp3.OkHttpClient;

public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();

    private static Handler mainHandler;

    private OkGo() {
    }

    /** A POST request to the URL, sent by execute. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** The shared client; each request derives its own timeouts from it. */
    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs the task on the main thread, where the callbacks are delivered. */
    public static synchronized void runOnMain(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
