package com.dallevex.hybrid.webview;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * What the client, the interceptors and the JS bridge need of a web view.
 */
public interface IHYWebView {

    Context getContext();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void doUpdateVisitedHistory(String url, boolean isReload);

    void clearHistory();

    /**
     * The busi type whose config serves this view's page.
     */
    String getBusiType();

    void refresh();

    boolean post(Runnable action);
}
