/*
 * Tracks the foreground activity through application lifecycle callbacks. One shared instance
 * holds currentActivity: registerCallbacks sets it on each resume and clears it on each pause. It
 * is non-null only between a resume and a pause, unless the setter or clear method changes it.
 * Start and stop events are only logged.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.duowan.auk.util.L;

public class ActivityTracker {
    private Activity currentActivity;

    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void clearCurrentActivity() {
        this.currentActivity = null;
    }

    public void registerCallbacks(Application app) {
        // Each call registers another listener, so calling this twice doubles the updates and the
        // log lines.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
                L.info("HuyaBerryActivityLifecycle", "onActivityStarted " + activity);
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                L.info("HuyaBerryActivityLifecycle", "onActivityResumed " + activity);
            }

            public void onActivityPaused(Activity activity) {
                L.info("HuyaBerryActivityLifecycle", "onActivityPaused " + activity);
                currentActivity = null;
            }

            public void onActivityStopped(Activity activity) {
                L.info("HuyaBerryActivityLifecycle", "onActivityStopped " + activity);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setEnabled(boolean enabled) {}

    /**
     * Uses the holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures this happens once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }
}
