/*
 * Logs load errors and blocks pages whose TLS certificate fails validation, telling the user with
 * a toast; the web views here install subclasses of it, so both behaviours apply to them.
 */
package com.duowan.live.common.webview;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.common.WebViewHelper;

public class BaseWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // WebResourceError getters exist only from API 23, so older versions log the error
        // object's string form instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            L.info("BaseWebViewClient", "onReceivedError:%d, %s", error.getErrorCode(), error.getDescription());
        }else {
            L.info("BaseWebViewClient", "onReceivedError:%s", error);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (error != null)
            L.error("BaseWebViewClient", "ssl error->%s , error=%d", error.getUrl(), error.getPrimaryError());
        if(handler != null) {
            L.error("BaseWebViewClient", "continue proceed with ssl error");
            ArkToast.show(WebViewHelper.getStringResId("ssl_error"));
            // Cancelling aborts the load that hit the certificate error; with a null handler only
            // the log is written and nothing is decided here.
            handler.cancel();
        }
    }
}
