package com.duowan.live.common.webview.jssdk;

import android.content.Context;

/**
 * The web view that the JS SDK drives: it runs "javascript:" urls and posts to its thread.
 */
public interface IWebView {

    Context getContext();

    void loadUrl(String url);

    boolean post(Runnable action);
}
