/*
 * Callbacks for one page load: start with favicon, DOM ready, progress, finish, and errors with
 * their code.
 */
package com.dallevex.hybrid.webview.listeners;

import android.graphics.Bitmap;

public interface IWebViewLoadListener {

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onDomContentLoaded(String url);

    void onProgressChanged(int newProgress);
}
