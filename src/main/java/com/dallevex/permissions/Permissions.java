/*
 * Serves as the static entry point that turns a context into Options for building permission and
 * settings requests. init must run once before currentOptions. It keeps the Application and
 * registers the shared ActivityStack so the newest live activity can be found. Activities get an
 * ActivityDelegate and any other context gets a ContextDelegate.
 */
package com.dallevex.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dallevex.permissions.delegate.ActivityDelegate;
import com.dallevex.permissions.delegate.ContextDelegate;
import com.dallevex.permissions.delegate.Delegate;
import com.dallevex.permissions.option.Options;

/**
 * 权限申请的入口类
 * 用于描述：Application由InitProvider传入并保存
 */
public final class Permissions {
    private static boolean initialized;

    private static final ActivityStack activityStack = new ActivityStack();

    /**
     * Permission request target.
     *
     * @param object used to pass to the requested object.
     * @return {@link Options}.
     */
    public static Options optionsFor(Context object) {
        // Needs no init: an Activity gets an ActivityDelegate, and any other context, an
        // Application included, gets a ContextDelegate.
        if (object instanceof Activity) {
            return new OptionsImpl(new ActivityDelegate((Activity) object));
        }
        return new OptionsImpl(new ContextDelegate(object));
    }

    public static Options currentOptions() {
        // Throws until init has run, since only after init does the activity stack receive
        // lifecycle callbacks.
        if (!initialized) {
            throw new IllegalStateException("please initial first.");
        }
        Activity activity = activityStack.getTopActivity();
        // With no live activity on the stack, falls back to the Application kept by init.
        if (activity == null) {
            Application application = appContext;
            if (application != null) {
                return new OptionsImpl(new ContextDelegate(application));
            } else {
                throw new RuntimeException("the sGlobalContext is null");
            }
        } else {
            Delegate delegate = new ActivityDelegate(activity);
            return new OptionsImpl(delegate);
        }
    }

    private static Application appContext;

    /**
     * 初始化
     *
     * @param application Application
     */
    public static void init(Application application) {
        // Calls after the first are ignored, so the callbacks are registered only once and the
        // first Application is kept.
        if (initialized) {
            return;
        }
        appContext = application;
        application.registerActivityLifecycleCallbacks(activityStack);
        initialized = true;
    }

    /**
     * Activity是否存活
     *
     * @param activity Activity
     * @return true代表存活
     */
    static boolean isAlive(Activity activity) {
        // An activity counts as alive only while it is neither finishing nor destroyed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

}
