/*
 * Carries the context a controller works against and keeps it as an Activity only when it is one,
 * leaving getActivity null otherwise; subclasses supply the host and the fragment container id.
 */
package com.dallevex.hybrid.framework.ui;

import android.app.Activity;
import android.content.Context;

/**
 * 承载页面装载目标窗口类型抽象，可扩展非Activity形式的承载容器
 */
public abstract class CrossPlatformFragmentHostCallback {
    private final Activity mActivity;
    private final Context mContext;

    public CrossPlatformFragmentHostCallback(Context context) {
        mContext = context;
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    /**
     * get host
     *
     * @return return host
     */
    public abstract CrossPlatformFragmentHost onGetHost();

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getFragmentContainer();
}
