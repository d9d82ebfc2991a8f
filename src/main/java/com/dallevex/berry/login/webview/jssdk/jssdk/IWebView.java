package com.dallevex.berry.login.webview.jssdk.jssdk;

import android.content.Context;

/**
 * desc  :包装WebView接口,以方便兼容其他视图层框架
 */
public interface IWebView {
    void loadUrl(String url);

    Context getContext();

    boolean post(Runnable runnable);

    JsSdkManager getJsSdkManage();

    /** Releases the page's bridge. */
    void onDestroy();

    /** Registers a new bridge for the page. */
    void refresh();
}
