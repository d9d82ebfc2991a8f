/*
 * WebView set up for SDK pages, with setters that attach the script bridge and both clients.
 */
package com.dalterio.framework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * SDK 的 WebView：开启页面脚本和本地存储，透明背景，JS 对象和两个 Client 由
 * {@link SdkWebViewHolder} 设置。
 */
public class SdkWebView extends WebView {

    public SdkWebView(Context context) {
        super(context);
        init();
    }

    public SdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        // Page scripts need JavaScript enabled to reach objects added through setJSObj.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales a page laid out wider than the view
        // down to its width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        // Transparent, so the host layout shows behind the page until it paints.
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 以 name 为名向页面脚本暴露 bridge（页面里即 window.name）
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJSObj(String name, SdkWebBridge bridge) {
        // Only methods annotated with @JavascriptInterface, such as the bridge's getSDKVersion,
        // are callable from the page.
        addJavascriptInterface(bridge, name);
    }

    public void setSdkWebViewClient(SdkWebViewClient client) {
        setWebViewClient(client);
    }

    public void setSdkWebChromeClient(SdkWebChromeClient client) {
        setWebChromeClient(client);
    }
}
