/*
 * Records every activity of the app as a weak reference when it is created, in creation order, so
 * the newest one still alive can be found. Permissions registers one shared instance as lifecycle
 * callbacks. Creation appends an entry, destruction removes it, and getTopActivity reads the list
 * from the end.
 */
package com.dallevex.permissions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Activity stack.
 */
class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak references let a destroyed activity be collected even if its destroy callback never
     * removed it; getTopActivity skips such cleared entries.
     */
    private final List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    /**
     * Scans from the newest entry to the oldest and stops at the first activity that is still
     * alive; null when none is.
     */
    Activity getTopActivity() {
        Activity activity = null;
        for (int index = activityRefs.size() - 1; index >= 0; index--) {
            Activity candidate = activityRefs.get(index).get();
            if (candidate != null && Permissions.isAlive(candidate)) {
                activity = candidate;
                break;
            }
        }
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Appended at the end, so list order follows creation order, not which activity is
        // currently in front.
        activityRefs.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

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
    public void onActivityDestroyed(Activity activity) {
        // Drops cleared references met along the way, then removes the destroyed activity and
        // stops, so cleared entries after it stay until a later pass; an activity that was never
        // added is simply not found.
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            Activity perhapsDestoryActivity = iterator.next().get();
            if (perhapsDestoryActivity == null) {
                iterator.remove();
            } else if (perhapsDestoryActivity == activity) {
                iterator.remove();
                break;
            }
        }
    }
}
