/*
 * Host activity that pairs OAKWebFragmentController with a toolbar host and answers the web
 * fragment's callbacks. The toolbar style is built from the fragment's arguments through UIConfig,
 * received titles are shortened before reaching the toolbar, and refresh and back requests go to
 * the fragment. Everything reaches the fragment through the controller's getWebFragment, so
 * toolbar setup, refresh and back handling all depend on the controller's onCreate having
 * succeeded. Page load callbacks are only logged.
 */
package com.dallevex.hybrid.webview.activity.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.dallevex.berry.client.R;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformHostActivity;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarStyle;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.activity.IWebCompatActivity;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.UIConfig;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WebStringUtil;
import com.dallevex.hybrid.webview.utils.WebToast;

public class OAKWebViewHostActivity extends CrossPlatformHostActivity implements
        IWebCompatActivity {
    private static final String TAG = "OAKWebViewHostActivity";
    /**
     * Reused and reparsed with the current fragment's url and arguments on each onGetToolbarStyle
     * call.
     */
    private UIConfig mUIConfig = new UIConfig();

    /**
     * Shortens a title with WebStringUtil.checkAndInterceptWithTail, using 12.0 as the limit.
     */
    private static String getLimitLengthTitle(String title) {
        return WebStringUtil
                .checkAndInterceptWithTail(title, 12.0);
    }

    @Override
    public CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback host) {
        return new OAKWebFragmentController(host);
    }

    @Override
    public CrossPlatformToolbarHost createToolbarHost() {
        // An anonymous subclass with no overrides, so the toolbar uses
        // AbsCrossPlatformToolbarHost's behavior as is.
        return new AbsCrossPlatformToolbarHost() {
        };
    }

    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        // DEFAULT is returned when there is no controller or no fragment, since instanceof is
        // false for null.
        CrossPlatformToolbarStyle crossPlatformToolbarStyle = CrossPlatformToolbarStyle.DEFAULT;
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        // The cast relies on createController always producing an OAKWebFragmentController.
        Fragment curFragment = controller != null ? ((OAKWebFragmentController) controller).getWebFragment() : null;
        if (curFragment instanceof HYWebFragment) {
            final Bundle arg = curFragment.getArguments();
            // arg is not null-checked; the controller's onCreate gives the fragment an arguments
            // bundle before showing it.
            final String url = arg.getString("url", "");
            mUIConfig.parse(url, arg);
            final String title = arg.getString("title", "");
            // Only the share and refresh flags come from UIConfig; the fifth argument is fixed to
            // true and the rest to false.
            crossPlatformToolbarStyle = new CrossPlatformToolbarStyle(
                    title,
                    false,
                    false,
                    false,
                    true,
                    false,
                    mUIConfig.showShareBtn(),
                    false,
                    mUIConfig.showRefreshBtn()
            );
        }
        return crossPlatformToolbarStyle;
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {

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
    public void onReceivedTitle(String title) {
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        CrossPlatformToolbarHost toolbarHost = controller != null ? controller.getToolbarHost() : null;
        if (toolbarHost != null) {
            // The title is truncated by getLimitLengthTitle, and null is passed as the second
            // style argument.
            toolbarHost.setTitleStyle(getLimitLengthTitle(title), null);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.debug(TAG, "onProgressChanged, new progress = %s", newProgress);
    }

    @Override
    public void onCloseButtonClick(View v) {
        finish();
    }

    @Override
    public void onRefreshButtonClick(View v) {
        HYWebFragment webFragment = getWebFragment();
        if (webFragment != null) {
            webFragment.refresh();
        } else {
            WebToast.show(this, R.string.oakweb_sdk_refresh_fail);
        }
    }

    @Override
    public void onShareButtonClick(View v) {
        super.onShareButtonClick(v);
    }

    @Override
    public void onMoreButtonClick(View v) {
        super.onMoreButtonClick(v);
    }

    @Override
    public void onBackButtonClick(View v) {
        super.onBackButtonClick(v);
    }

    @Override
    public void onBackPressed() {
        try {
            HYWebFragment webFragment = getWebFragment();
            // As in HYWebActivity, back is consumed by web history only when the web view can go
            // back; otherwise the activity finishes.
            if (webFragment != null && webFragment.getWebView() != null && webFragment.getWebView().canGoBack()) {
                HYWebView webView = webFragment.getWebView();
                hideSoftInputIfNeed(webView);
                webView.goBack();
                CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
                CrossPlatformToolbarHost toolbarHost = controller != null ? controller.getToolbarHost() : null;
                if (toolbarHost != null) {
                    // After stepping back, the close button is shown so onCloseButtonClick can
                    // finish the activity in one tap.
                    toolbarHost.setCloseButtonVisible(true);
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // On any exception the framework's default back handling runs instead.
            WebLog.error(TAG, e);
            super.onBackPressed();
        }
    }

    private void hideSoftInputIfNeed(HYWebView webView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (webView != null && imm != null) {
            WebLog.debug(TAG, "onHideSoftInput");
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    public HYWebFragment getWebFragment() {
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        // Returns null before the controller exists or when its onCreate found no fragment.
        return controller != null ? (HYWebFragment) ((OAKWebFragmentController) controller).getWebFragment() : null;
    }

    @Override
    public void setNavigationBarTranslucent(boolean translucent) {
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        CrossPlatformToolbarHost toolbarHost = controller != null ? controller.getToolbarHost() : null;
        if (toolbarHost != null) {
            // A no-op until the controller and its toolbar host exist.
            toolbarHost.setToolbarTranslucent(translucent);
        }
    }
}
