package com.duowan.ark.http;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP client of the functions that don't go through NS: the threads their requests run on.
 */
public final class HttpClient {

    private static volatile ExecutorService executor;

    private HttpClient() {
    }

    public static synchronized void init(Application application) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }
    }

    /** The request threads; init makes them, or the first request does. */
    public static ExecutorService executor() {
        if (executor == null) {
            init(null);
        }
        return executor;
    }
}
