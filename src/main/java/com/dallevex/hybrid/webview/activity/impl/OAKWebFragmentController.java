/*
 * Resolves the web fragment for a cross-platform host and shows it in the host's fragment
 * container. onCreate reads the id from the "hyWebFragment" long extra, looks it up in
 * HYWebMapManager, prefers any fragment already in the container, forces showActionbar into its
 * arguments, wires the activity as its listener and then shows it. Each failure path calls
 * showError, which notifies the frame host through onLoadError. getWebFragment returns the
 * fragment kept by a successful onCreate and null otherwise.
 */
package com.dallevex.hybrid.webview.activity.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformFrameHost;
import com.dallevex.hybrid.webview.activity.IWebCompatActivity;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.router.HYWebMapManager;

public class OAKWebFragmentController extends CrossPlatformFragmentController {
    private HYWebFragment mWebFragment;

    public OAKWebFragmentController(CrossPlatformFragmentHostCallback host) {
        super(host);
    }

    @Override
    public void onCreate() {
        Intent in = getHostIntent();
        // A missing extra reads as 0 and is treated as an error.
        if (in == null || in.getLongExtra("hyWebFragment", 0) == 0) {
            showError();
            return;
        }
        long fragmentId = in.getLongExtra("hyWebFragment", 0);
        Fragment fragment = HYWebMapManager.get().getFragment(fragmentId);
        // A fragment manager is available only when the host activity is a FragmentActivity.
        FragmentManager fragmentManager = requireHost().getActivity() instanceof FragmentActivity
                ? ((FragmentActivity) requireHost().getActivity()).getSupportFragmentManager() : null;
        if (fragmentManager == null) {
            showError();
            return;
        }
        // a fragment already in the container (e.g. after recreation) takes precedence
        Fragment result = fragmentManager.findFragmentById(requireHost().getFragmentContainer());
        if (result != null) {
            fragment = result;
        }
        if (fragment == null) {
            showError();
            return;
        }
        // Whatever fragment is chosen must be an HYWebFragment, or this cast throws
        // ClassCastException.
        mWebFragment = (HYWebFragment) fragment;
        Bundle args = mWebFragment.getArguments();
        if (args != null) {
            // Guarantees the fragment has an arguments bundle, which
            // OAKWebViewHostActivity.onGetToolbarStyle reads without a null check.
            args.putBoolean("showActionbar", true);
        } else {
            args = new Bundle();
            args.putBoolean("showActionbar", true);
            mWebFragment.setArguments(args);
        }
        android.app.Activity activity = requireHost().getActivity();
        // The title, load and history listeners are attached only when the activity implements
        // IWebCompatActivity; otherwise the fragment reports to no one.
        if (activity instanceof IWebCompatActivity) {
            mWebFragment.setTitleListener((IWebCompatActivity) activity);
            mWebFragment.setLoadListener((IWebCompatActivity) activity);
            mWebFragment.setUpdateHistoryListener((IWebCompatActivity) activity);
        }
        if (mWebFragment != null) {
            mWebFragment.show(fragmentManager, requireHost().getFragmentContainer());
        }
    }

    private void showError() {
        CrossPlatformFrameHost frameHost = getFrameHost();
        if (frameHost != null) {
            frameHost.onLoadError();
        }
    }

    public Fragment getWebFragment() {
        return mWebFragment;
    }
}
