package com.dallevex.berry.login.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.client.HuyaBerry;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.widgets.CommonTopBar;
import com.dallevex.berry.login.webview.jssdk.jssdk.JsCodeHolder;
import com.dallevex.mtp.api.MTPApi;

/**
 * Shows one web page (agreements, find password, account checks) under a title bar. Pages that need
 * the login session get the session's URL; a size above 0 shows the page as a window of that size.
 */
public class WebViewActivity extends Activity {

    /**
     * Stays null when onCreate finishes early, which is why every lifecycle method checks it.
     */
    private TbsWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebViewInfo info = (WebViewInfo) getIntent().getSerializableExtra("webview_info");
        if (info == null || TextUtils.isEmpty(info.mUrl)) {
            MTPApi.LOGGER.error(BerryConfig.jsTag, "WebViewActivity without url");
            finish();
            // The return matters: the code below dereferences info.
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CommonTopBar topBar = new CommonTopBar(this);
        topBar.setTitle(info.mTitle == null ? "" : info.mTitle);
        topBar.setTopBarListener(new CommonTopBar.TopBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
            }
        });
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new TbsWebView(this);
        webView.refresh();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page's bridge calls (kwbridge.js) navigate to kiwi:// urls.
                if (url.startsWith("kiwi://")) {
                    webView.getJsSdkManage().handleUrl(url);
                    // Returning true keeps the web view from trying to load the custom scheme
                    // itself.
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Pages load the bridge script as "_kiwi_init_sdk.js".
                if (url.contains("_kiwi_init_sdk.js")) {
                    // contains also matches urls with a path or query around the name, e.g.
                    // ".../_kiwi_init_sdk.js?v=2", so each such request gets the local script.
                    return new WebResourceResponse("text/javascript", "UTF-8", JsCodeHolder.getJsStream(view.getContext()));
                }
                // Null lets the web view fetch every other resource normally.
                return null;
            }
        });
        // Height 0 with weight 1 gives the web view all the height the top bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Both sizes must be positive; the default -1 keeps the full-screen window. The cast
        // truncates, e.g. 720.9 becomes 720.
        if (info.width > 0 && info.height > 0) {
            getWindow().setLayout((int) info.width, (int) info.height);
        }
        String url = info.mUrl;
        if (info.isBindLogin || info.isBusiurlBindLogin) {
            // Only bind-login pages get the session's URL in place of the plain one.
            url = LoginHelper.getBusinessUrl2(url);
        }
        // Logs the title only, never the url.
        MTPApi.LOGGER.info(BerryConfig.jsTag, "WebViewActivity loadUrl " + info.mTitle);
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Web history comes first; the activity closes only when there is no page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HuyaBerry.instance().onActivityResult(requestCode, resultCode, data);
    }
}
