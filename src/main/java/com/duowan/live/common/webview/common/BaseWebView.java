/*
 * A WebView subclass that applies its settings once when built, exposes itself to page script,
 * sends file downloads to an external app, and installs a KiwiWebViewClient tied to its own
 * JsSdkManager. The manager is created in the field initializer, which runs before the constructor
 * body calls init(), so getWebViewClient can pass it to the client. onDestroy releases the manager
 * and sets the field to null, so getJsSdkManage returns null after it.
 */
package com.duowan.live.common.webview.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.WebViewInitializer;
import com.duowan.live.common.login.LoginNavigator;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.IWebView;
import com.duowan.live.common.webview.jssdk.JsSdkManager;
import com.dallevex.component.login.api.LoginApi;

import app.core.config.web.settings.CookieHolder;

public class BaseWebView extends WebView implements IWebView, DownloadListener {

    private static final String TAG = "BaseWebView";
    /**
     * Built with this view as its target, which registers the view with ListenerRegistry; every
     * client from getWebViewClient shares this one manager.
     */
    private JsSdkManager mJsSdkManage = new JsSdkManager(this);

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // In a layout editor preview, setup is skipped, so no app-wide context or web settings are
        // touched.
        if (isInEditMode()) {
            return;
        }

        L.info(TAG, "BaseWebView init !!!!");

        WebViewInitializer.attach(this);


        // 不使用缓存，总是从网络加载
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page script reaches the @JavascriptInterface methods of this object, login and recharge,
        // through a global object of this name.
        addJavascriptInterface(this, "kiwi");

        // A failing setting is logged and swallowed, so the steps after this block, such as the
        // download listener and client, still run.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                getSettings().setSafeBrowsingEnabled(false);
            }

            // JavaScript
            getSettings().setJavaScriptEnabled(true);
            getSettings().setDefaultTextEncodingName("utf-8");
            // 支持访问文件
            getSettings().setAllowFileAccess(true);
            getSettings().setAppCacheEnabled(true);
            // 开启 DOM storage API 功能
            getSettings().setDomStorageEnabled(true);
            //开启 database storage API 功能
            getSettings().setDatabaseEnabled(true);
            //是否允许window.open()打开新窗口
            getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // 启动网页缩放
            getSettings().setSupportZoom(true);
            getSettings().setBuiltInZoomControls(true);
        } catch (Throwable pt) {
            L.error(TAG, pt);
        }

        // The cache path comes from the app-wide context, not from this view's context.
        String appCacheDir = ArkValue.gContext.getCacheDir().getAbsolutePath();
        // Application Cache
        getSettings().setAppCachePath(appCacheDir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A shared flag picks the mixed content mode: when set, secure pages may load insecure
            // content; otherwise the WebView's compatibility mode applies.
            if (CookieHolder.value.get()) {
                getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            } else {
                getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        }
        setDownloadListener(this);
        // getWebViewClient returns a new client on each call, so the client installed here is the
        // one that serves this view's pages.
        setWebViewClient(getWebViewClient());
        setBackgroundResource(android.R.color.transparent);
    }

    public JsSdkManager getJsSdkManage() {
        return mJsSdkManage;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new KiwiWebViewClient(mJsSdkManage);
    }


    @JavascriptInterface
    public void login() {
        // Opens the login screen only when no user is logged in and the context resolves to an
        // Activity; otherwise the call does nothing.
        if (!LoginApi.isLogined()) {
            Activity activity = KiwiWeb.getActivity(getContext());
            if (activity != null) {
                LoginNavigator.openLogin(activity);
            }
        }
    }

    @JavascriptInterface
    public void recharge() {

    }


    public void onDestroy() {
        if (mJsSdkManage != null) {
            mJsSdkManage.release();
        }
        mJsSdkManage = null;
    }


    /**
     * 交给系统浏览器打开下载地址
     *
     * @param url                下载地址
     * @param userAgent          浏览器UA
     * @param contentDisposition ContentDisposition
     * @param mimetype           资源的媒体类型
     * @param contentLength      文件长度
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        L.info(TAG, "onDownloadStart...");

        try {
            // The URL goes unchanged to whatever app handles ACTION_VIEW for it; NEW_TASK is added
            // because the context may not be an Activity. If no app can take it, a toast shows the
            // no_web_browser_found string.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            BaseWebView.this.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ArkToast.show(WebViewHelper.getStringResId("no_web_browser_found"));
        }
    }
}
