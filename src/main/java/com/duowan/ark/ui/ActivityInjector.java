/*
 * Binds AnnotationInjector to an Activity, so view finders resolve against the activity itself and
 * annotated fragment fields are looked up in its FragmentManager.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * 为Activity注入带注解的View和Fragment变量。
 * <p/>
 * see ViewFinder
 * see FragmentInjector
 */
@Deprecated
public class ActivityInjector extends AnnotationInjector<Activity> {

    public ActivityInjector(Activity activity) {
        super(activity);
    }

    @Override
    protected Object getHost() {
        return host;
    }

    @Override
    protected FragmentManager getFragmentManager() {
        return host.getFragmentManager();
    }
}
