// Stand-in for the X5 web view engine's WebChromeClient (outside code): the browser-chrome
// callbacks of its WebView (progress, title, file chooser). WebView hands the android.webkit
// callbacks on to it.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** What a page's file input asks for, read from the android.webkit parameters underneath. */
    public abstract static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** False: no chooser is shown and the page gets no file. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return false;
    }
}
