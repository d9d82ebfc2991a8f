package com.dallevex.hybrid.webview.core;

import android.content.Context;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Opens a file chooser for an &lt;input type="file"&gt; of a page.
 */
public interface IOpenFileHandler {

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(Context context, ValueCallback<Uri> valueCallback, String acceptType, String capture);
}
