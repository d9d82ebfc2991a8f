package com.duowan.live.common;

import android.webkit.WebView;

/**
 * Prepares a web view of the live library before its own settings: the common setup.
 */
public final class WebViewInitializer {

    private WebViewInitializer() {
    }

    public static void attach(WebView webView) {
        WebViewSetup.apply(webView);
    }
}
