/*
 * Hosts a web fragment whose id arrives in the launching intent's "hyWebFragment" long extra, puts
 * it into the layout's container and drives an action bar above it. onCreate runs initFragment,
 * findView and setupActionBar in that order: initFragment writes showActionbar into the fragment
 * arguments that setupActionBar later parses, and the action bar view must be found before it is
 * configured. The activity registers itself as the fragment's title, load and history listener,
 * and received titles are sent on to the action bar. Back presses step through the web view
 * history and finish the activity only when there is nothing left to go back to.
 */
package com.dallevex.hybrid.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.berry.client.R;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.IHYWebFragment;
import com.dallevex.hybrid.webview.fragment.UIConfig;
import com.dallevex.hybrid.webview.fragment.view.actionbar.ActionBarConfigs;
import com.dallevex.hybrid.webview.fragment.view.actionbar.ActionBarStyle;
import com.dallevex.hybrid.webview.fragment.view.actionbar.HYWebActionBar;
import com.dallevex.hybrid.webview.fragment.view.actionbar.IHYWebActionBarListener;
import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.router.HYWebMapManager;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WebToast;

import java.util.Map;

@Deprecated
public class HYWebActivity extends FragmentActivity implements IWebActivity, IHYWebActionBarListener,
        IWebViewLoadListener, ITitleListener, IUpdateHistoryListener {
    private static final String TAG = "WebActivity";
    /**
     * Stays null when the intent has no id or the map has no fragment for it, so every later use
     * checks it first.
     */
    private HYWebFragment mFragment;
    private HYWebActionBar mActionbar;
    private UIConfig mUIConfig = new UIConfig();
    private String mOriginalUrl;
    private Bundle mArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oakweb_sdk_activity);

        initFragment();
        findView();
        setupActionBar();
    }

    private void initFragment() {
        Intent in = getIntent();
        // getLongExtra returns 0 when the extra is absent, so an id of 0 is treated as missing;
        // showError is empty, which leaves the bare layout on screen with mFragment null.
        if (in == null || in.getLongExtra("hyWebFragment", 0) == 0) {
            showError();
            return;
        }
        long fragmentId = in.getLongExtra("hyWebFragment", 0);
        mFragment = HYWebMapManager.get().getFragment(fragmentId);
        if (mFragment != null) {
            Bundle args = mFragment.getArguments();
            if (args != null) {
                // Forces showActionbar to true in the same bundle that setupActionBar later passes
                // to UIConfig.parse.
                args.putBoolean("showActionbar", true);
            } else {
                args = new Bundle();
                args.putBoolean("showActionbar", true);
                mFragment.setArguments(args);
            }

            mFragment.setTitleListener(this);
            mFragment.setLoadListener(this);
            mFragment.setUpdateHistoryListener(this);
        }
        // Called even when the lookup returned null; addFragment ignores a null fragment.
        addFragment(mFragment);
    }

    private void addFragment(final IHYWebFragment fragment) {
        if (null == fragment) {
            return;
        }
        // Hands the fragment the support fragment manager and the container id from
        // oakweb_sdk_activity, and the fragment places itself there.
        fragment.show(getSupportFragmentManager(), R.id.hy_web_fragment_container);
    }

    private void findView() {
        mActionbar = (HYWebActionBar) findViewById(R.id.hy_web_fragment_actionbar);
    }

    private void setupActionBar() {
        if (mFragment != null) {
            mArgs = mFragment.getArguments();
            // initFragment always gives a found fragment an arguments bundle, so mArgs is not null
            // on this path.
            mOriginalUrl = mArgs.getString("url", "");
            mUIConfig.parse(mOriginalUrl, mArgs);
        }
        if (mActionbar != null) {
            if (mUIConfig.showActionbar()) {
                mActionbar.setVisibility(View.VISIBLE);

                String title = "";
                if (mArgs != null) {
                    title = mArgs.getString("title", "");
                }
                ActionBarStyle style = getActionBarStyle();
                // The base getActionBarStyle returns null, so unless a subclass overrides it, the
                // action bar gets the builder's default style.
                if (style == null) {
                    style = new ActionBarStyle.ActionBarStyleBuilder().build();
                }
                mActionbar.setup(new ActionBarConfigs(title, mUIConfig.showShareBtn(), mUIConfig.showRefreshBtn()), style);

                mActionbar.setClickListener(this);
            } else {
                mActionbar.setVisibility(View.GONE);
            }
        }
    }

    protected HYWebActionBar getActionbar() {
        return mActionbar;
    }

    /**
     * Hook for subclasses to supply an action bar style; returning null selects the default built
     * in setupActionBar.
     */
    public ActionBarStyle getActionBarStyle() {
        return null;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.debug(TAG, "onPageStarted, url = %s", url);
    }

    @Override
    public void onPageFinished(String url) {
        WebLog.debug(TAG, "onPageFinished, url = %s", url);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        WebLog.debug(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s", errorCode, description, failingUrl);
    }

    @Override
    public void onDomContentLoaded(String url) {
        WebLog.debug(TAG, "onDomContentLoaded, url = %s", url);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is consumed by web history only when a fragment and web view exist and
            // canGoBack is true; otherwise the activity finishes.
            if (mFragment != null && mFragment.getWebView() != null && mFragment.getWebView().canGoBack()) {
                HYWebView webView = mFragment.getWebView();
                hideSoftInputIfNeed(webView);
                webView.goBack();
                if (mActionbar != null && mActionbar.getVisibility() == View.VISIBLE) {
                    // After stepping back, the close button is shown so the user can leave without
                    // walking through the remaining history; onCloseBtnClick finishes the activity
                    // directly.
                    mActionbar.showClosBtn();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            WebLog.error(TAG, e);
            super.onBackPressed();
        }
    }

    @Override
    public void onBackBtnClick(View v) {
        onBackPressed();
    }

    @Override
    public void onCloseBtnClick(View v) {
        finish();
    }

    @Override
    public void onShareBtnClick(View v) {
        WebLog.debug(TAG, "do share");
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {

    }

    @Override
    public void onRefreshBtnClick(View v) {
        // Without a fragment there is nothing to reload, so the user gets a refresh-failed toast
        // instead.
        if (mFragment != null) {
            mFragment.refresh();
        } else {
            WebToast.show(this, R.string.oakweb_sdk_refresh_fail);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (mActionbar != null) {
            mActionbar.onReceivedTitle(title);
        }
    }

    /**
     * Returns an empty string rather than null when the layout has no action bar.
     */
    protected String getPageTitle() {
        return mActionbar != null ? mActionbar.getTitle() : "";
    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.debug(TAG, "onProgressChanged, new progress = %s", newProgress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            // Forwards results so the hosted fragment also sees requests it started.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void hideSoftInputIfNeed(HYWebView webView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (webView != null && imm != null) {
            WebLog.debug(TAG, "onHideSoftInput");
            // Flag 0 hides the keyboard unconditionally before the web view navigates back.
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    private void showError() {
    }

    public HYWebView getWebView() {
        // This getter and the two below delegate to the fragment and return null while no fragment
        // is attached.
        return mFragment != null ? mFragment.getWebView() : null;
    }

    public Bundle getRouterParams() {
        return mFragment != null ? mFragment.getRouterParams() : null;
    }

    public Map<String, Object> getExtraData() {
        return mFragment != null ? mFragment.getExtraData() : null;
    }

    @Override
    public void setNavigationBarTranslucent(boolean translucent) {
        if (mActionbar != null) {
            mActionbar.setNavigationBarTranslucent(translucent);
        }
    }
}
