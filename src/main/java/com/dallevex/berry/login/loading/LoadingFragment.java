package com.dallevex.berry.login.loading;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;

/**
 * Progress dialog shown while a login request runs; the login screens dismiss it when the result
 * arrives.
 */
public class LoadingFragment extends BaseDialogFragment {

    private static final String TAG = "HY_SYSDK_LoadingFragment";

    private boolean mShown = false;

    /**
     * Returns the fragment already registered under TAG, or a fresh one that has not been shown.
     */
    public static LoadingFragment getInstance(FragmentManager fm) {
        LoadingFragment fragment = findInstance(fm);
        if (fragment == null) {
            fragment = new LoadingFragment();
        }
        return fragment;
    }

    /** The shown fragment, or null. */
    public static LoadingFragment findInstance(FragmentManager fm) {
        return (LoadingFragment) fm.findFragmentByTag(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(FragmentManager manager) {
        // The commit is asynchronous; mShown keeps a second show in that window from adding it twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    @Override
    public void dismiss() {
        if (isAdded() || mShown) {
            super.dismissAllowingStateLoss();
        }
        mShown = false;
    }
}
