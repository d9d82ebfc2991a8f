/*
 * Singleton that tracks the current activity and reposts application activity lifecycle callbacks
 * as ActivityEvent objects on EventBusUtil, for every callback except save-instance-state.
 * registerLifecycleCallbacks must run after BaseApplicationLike.application is set; until it does,
 * getCurActivity only returns what setCurActivity stored. The current activity is held weakly and
 * updated on start and resume but not cleared on pause, stop or destroy, so a returned activity
 * may be finishing or destroyed, which isActivityUsable tests for.
 */
package com.dallevex.berry.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.BerryConfig;
import com.dallevex.mtp.api.MTPApi;

import java.lang.ref.WeakReference;

public class ActivityUtil {

    /**
     * Codes carried in ActivityEvent.event; the numbers run create 0 through destroy 5, which is
     * not the order they are declared in.
     */
    public interface ACTICITY_LIFECYCLE_STATE {
        int ACTIVITY_START= 1;
        int ACTIVITY_CREATE= 0;
        int ACTIVITY_RESUME= 2;
        int ACTIVITY_PAUSE= 3;
        int ACTIVITY_STOP= 4;
        int ACTIVITY_DESTORY= 5;

    }

    /**
     * Held weakly so the tracked activity can still be garbage-collected, after which get()
     * returns null.
     */
    private WeakReference<Activity> curActivity;
    private volatile static ActivityUtil instance;

    private ActivityUtil() {

    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static ActivityUtil getInstance() {
        if (null == instance) {
            synchronized (ActivityUtil.class) {
                if (null == instance) {
                    instance = new ActivityUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers another callback set, so calling it twice posts every event twice; if
     * application is still null nothing is registered and nothing retries.
     */
    public void registerLifecycleCallbacks() {
        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "registerActivityLifecycle ");
        if (null == BaseApplicationLike.application) {
            return;
        }
        BaseApplicationLike.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onActivityCreated " + activity.getClass().getSimpleName());
                EventBusUtil.post(new ActivityEvent(activity, ACTICITY_LIFECYCLE_STATE.ACTIVITY_CREATE));
            }

            @Override
            public void onActivityStarted(Activity activity) {

                if (activity != null) {
                    // START is posted before curActivity is updated, so a START subscriber calling
                    // getCurActivity still sees the previous activity.
                    EventBusUtil.post(new ActivityEvent(activity, ACTICITY_LIFECYCLE_STATE.ACTIVITY_START));
                    MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onActivityStarted " + activity.getClass().getSimpleName());
                    curActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

                MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onActivityResumed " + activity.getClass().getSimpleName());
                // Unlike start, resume updates curActivity before posting, so RESUME subscribers
                // see the resumed activity as current.
                curActivity = new WeakReference<>(activity);
                EventBusUtil.post(new ActivityEvent(activity, ACTICITY_LIFECYCLE_STATE.ACTIVITY_RESUME));

            }

            @Override
            public void onActivityPaused(Activity activity) {
                MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onActivityPaused " + activity.getClass().getSimpleName());
                // Pause, stop and destroy leave curActivity unchanged, so the last activity stays
                // tracked until another one starts or it is collected.
                EventBusUtil.post(new ActivityEvent(activity, ACTICITY_LIFECYCLE_STATE.ACTIVITY_PAUSE));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onActivityStopped " + activity.getClass().getSimpleName());
                EventBusUtil.post(new ActivityEvent(activity, ACTICITY_LIFECYCLE_STATE.ACTIVITY_STOP));

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onActivityDestroyed " + activity.getClass().getSimpleName());
                EventBusUtil.post(new ActivityEvent(activity, ACTICITY_LIFECYCLE_STATE.ACTIVITY_DESTORY));
            }
        });
    }

    /**
     * 人工设置当前界面
     */
    public void setCurActivity(Activity act) {
        // The manually set activity stays current until the next start or resume callback replaces
        // it.
        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "setCurActivity");
        curActivity = new WeakReference<Activity>(act);
    }

    public Activity getCurActivity() {
        // Null is returned both when nothing was ever tracked and when the weak reference has been
        // cleared.
        if (curActivity != null) {
            Activity activity = curActivity.get();
            MTPApi.LOGGER.info(BerryConfig.floatViewTag, "getCurActivity " + (activity != null ? activity.getLocalClassName() : null));
            return activity;
        } else {
            MTPApi.LOGGER.info(BerryConfig.floatViewTag, "getCurActivity is null");
        }

        return null;
    }


    /**
     * 验证activity是否可用 即是否已释放资源或者正在进行销毁
     */
    public static boolean isActivityUsable(Activity tempAct) {
        // True only for a non-null activity that is neither destroyed nor finishing;
        // Activity.isDestroyed requires API level 17.
        if (null == tempAct) {
            MTPApi.LOGGER.info(BerryConfig.jsTag, "activity is null");
            return false;
        }
        if (tempAct.isDestroyed()) {
            MTPApi.LOGGER.info(BerryConfig.jsTag, "activity is Destroyed");
            return false;
        }
        if (tempAct.isFinishing()) {
            MTPApi.LOGGER.info(BerryConfig.jsTag, "activity is Finishing");
            return false;
        }
        MTPApi.LOGGER.info(BerryConfig.jsTag, "activity is Valide");
        return true;
    }
}
