/*
 * Loads a cookie-setting page built from a base URL and reports when it finishes. cookieUrl stores
 * the base URL and loads the URL CookieUrlHelper builds from it; the client installed in init
 * later matches finished pages against that base URL, marks cookies as set through SubWebviewApi
 * and fires the LoadCompleted callback once. Caching is off, and JavaScript, script-opened windows
 * and DOM storage are on.
 */
package com.duowan.live.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.CookieUrlHelper;
import com.dallevex.live.webview.api.SubWebviewApi;

public class CookieWebView extends WebView {

    private final String TAG = "CookieWebView";
    /**
     * Must be set by cookieUrl before a non-empty page finishes, since String.contains rejects a
     * null argument.
     */
    private String mBaseUrl;

    public CookieWebView(Context context) {
        super(context);
        init();
    }

    public CookieWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CookieWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private LoadCompleted loadCompleted;

    @SuppressLint("WebSettingsUsage")
    private void init() {
        if (isInEditMode())
            return;


        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A substring match: a finished URL counts when it contains the base URL anywhere,
                // so redirects that end outside it do not mark cookies as set.
                if(!TextUtils.isEmpty(url) && url.contains(mBaseUrl)) {
                    SubWebviewApi.setCookieIsSet(true);
                    if (loadCompleted != null) {
                        loadCompleted.onLoadCompleted();
                        // Cleared after one call so later pages under the same base URL do not
                        // notify again.
                        loadCompleted = null;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every navigation itself.
                return false;
            }
        });

        getSettings().setJavaScriptEnabled(true);//设置JavaScript可以执行。
        getSettings().setDomStorageEnabled(true);


        // Uses the app-wide context's cache directory, not this view's context.
        String appCachePath = ArkValue.gContext.getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


    }

    public void setLoadCompleted(LoadCompleted callback) {
        this.loadCompleted = callback;
    }
    public void cookieUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        String mLoadUrl = CookieUrlHelper.buildCookieUrl(mBaseUrl);
        L.info(TAG, "mLoadUrl:%s", mLoadUrl);
        this.loadUrl(mLoadUrl);
    }
    @Override
    public void destroy() {
        // Dropped before destroying so the view no longer holds the caller's callback once
        // destroyed.
        loadCompleted = null;
        super.destroy();
        L.info(TAG, "destroy:...");
    }

    public interface LoadCompleted{
        void onLoadCompleted();
    }


}
