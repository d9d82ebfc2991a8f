/*
 * Gives a page's logic a view of its host window through the host callback passed at construction.
 * Every lookup first asks that callback, then derives the fragment manager, intent, current
 * fragment, frame host or toolbar host from it, and returns null at whichever step yields nothing.
 * The lifecycle hooks are empty defaults except onCreate, which subclasses must supply. The host
 * window calls these hooks from its own lifecycle methods.
 */
package com.dallevex.hybrid.framework.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * 跨平台interface或abstract方法
 * 针对activity的生命周期进行过滤，以便抽象前端页面的生命周期特征
 */
public abstract class CrossPlatformFragmentController {

    private final CrossPlatformFragmentHostCallback mHost;

    public CrossPlatformFragmentController(CrossPlatformFragmentHostCallback host) {
        mHost = host;
    }

    /**
     * 获取承载页面Activity的FragmentManager
     *
     * @return 承载页面的FragmentManager
     */
    protected FragmentManager getHostFragmentManager() {
        // The callback only has an activity when it was built from an Activity context; otherwise
        // this lookup and the intent lookup return null.
        Activity activity = requireHost().getActivity();
        return activity != null ? activity.getFragmentManager() : null;
    }

    /**
     * 获取承载页面的Intent
     *
     * @return intent
     */
    protected Intent getHostIntent() {
        Activity activity = requireHost().getActivity();
        return activity != null ? activity.getIntent() : null;
    }

    /**
     * 在承载页面的生命周期onCreate方法中调用
     */
    public abstract void onCreate();

    /**
     * 在承载页面的生命周期onNewIntent方法中调用
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * 在承载页面的生命周期onActivityResult方法中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 在承载页面的生命周期onBackPressed方法中调用
     */
    public void onBackPressed() {
    }

    /**
     * 在承载页面的生命周期onUserLeaveHint方法中调用
     */
    public void onUserLeaveHint() {
    }

    /**
     * 获取需要操作的fragment
     *
     * @return 获取需要操作的fragment
     */
    public Fragment getFragment() {
        FragmentManager manager = this.getHostFragmentManager();
        // Looks up whatever fragment currently sits in the container id the callback reports, so
        // the result changes as fragments are replaced.
        return manager != null ? manager.findFragmentById(requireHost().getFragmentContainer()) : null;
    }

    /**
     * 获取frame host
     *
     * @return 获取frame host
     */
    public CrossPlatformFrameHost getFrameHost() {
        CrossPlatformFragmentHost host = requireHost().onGetHost();
        return host != null ? host.onGetFrameHost() : null;
    }

    /**
     * 获取Toolbar Host
     *
     * @return 获取Toolbar Host
     */
    public CrossPlatformToolbarHost getToolbarHost() {
        CrossPlatformFragmentHost host = requireHost().onGetHost();
        return host != null ? host.onGetToolbarHost() : null;
    }

    protected CrossPlatformFragmentHostCallback requireHost() {
        return mHost;
    }
}
