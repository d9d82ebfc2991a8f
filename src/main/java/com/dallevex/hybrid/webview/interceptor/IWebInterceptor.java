package com.dallevex.hybrid.webview.interceptor;

import com.dallevex.hybrid.webview.IHYWebView;

/**
 * Asked for each URL a page navigates to; true consumes the URL.
 */
public interface IWebInterceptor {

    boolean shouldInterceptURL(IHYWebView webView, String url);
}
