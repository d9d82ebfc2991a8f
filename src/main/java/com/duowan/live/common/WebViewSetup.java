package com.duowan.live.common;

import android.annotation.SuppressLint;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings that every web page of the live library needs: JavaScript, DOM storage, UTF-8 and
 * cookies, third-party ones included (the login cookies come from another host).
 */
public final class WebViewSetup {

    private WebViewSetup() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
