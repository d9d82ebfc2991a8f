package com.dallevex.hybrid.webview.fragment;

import androidx.fragment.app.Fragment;

/**
 * Tells a web fragment when the user starts and stops seeing it: resumed and not hidden is
 * visible; paused or hidden is not.
 */
public abstract class WebBaseFragment extends Fragment {

    private boolean mVisibleToUser;

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden && isResumed());
    }

    private void updateVisibility(boolean visible) {
        if (visible == mVisibleToUser) {
            return;
        }
        mVisibleToUser = visible;
        if (visible) {
            onVisibleToUser();
        } else {
            onInvisibleToUser();
        }
    }

    protected void onVisibleToUser() {
    }

    protected void onInvisibleToUser() {
    }
}
