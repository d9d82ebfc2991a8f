package com.duowan.ark.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application and what goes with it, shared by the whole framework: the host sets
 * application, Ark.init the rest.
 */
public final class BaseApplicationLike {

    public static volatile Application application;
    public static volatile Context appContext;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ActivityStack activityStack = new ActivityStack();

    private BaseApplicationLike() {
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
