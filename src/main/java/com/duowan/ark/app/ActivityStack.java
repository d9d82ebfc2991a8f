/*
 * Tracks activities through Application lifecycle callbacks, registered by Ark.init. The list
 * keeps weak references in creation order and resumed keeps the latest resumed one; a destroy
 * removes the activity from both. currentActivity tries resumed first, then scans newest to
 * oldest, skipping finishing or collected activities. State changes and reads are synchronized on
 * the instance.
 */
package com.duowan.ark.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in the order they were created; the current one is the last resumed
 * that is still alive, or else the newest.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak references, so tracking never keeps an activity in memory.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    private WeakReference<Activity> resumed;

    public synchronized Activity currentActivity() {
        Activity activity = resumed == null ? null : resumed.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        // Example: A then B created, B finishing and resumed gone: the scan skips B and returns A.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Walks backwards so removing index i does not shift entries still to check; references
        // already cleared are pruned in the same pass.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) {
                stack.remove(i);
            }
        }
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }
}
