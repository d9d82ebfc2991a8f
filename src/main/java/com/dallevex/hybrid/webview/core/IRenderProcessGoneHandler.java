package com.dallevex.hybrid.webview.core;

import com.dallevex.hybrid.webview.HYWebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Decides what happens when a web view's renderer goes away; true keeps the app running.
 */
public interface IRenderProcessGoneHandler {

    boolean onRenderProcessGone(HYWebView webView, WebViewClient.RenderProcessGoneDetail detail);
}
