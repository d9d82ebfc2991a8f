/*
 * Relays page load and error events to an optional WebViewCallback and decides where each link
 * opens. For a link, the callback is told first, then the scheme check picks the WebView or a
 * system VIEW intent. Error and SSL events reach the callback before the framework handler runs,
 * except HTTP errors, where super goes first.
 */
package com.dalterio.framework.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把页面事件转给 {@link WebViewCallback}。http(s) 链接留在 WebView 里打开，其他 scheme（支付应用、
 * 电话等）交给系统。SSL 错误按默认处理取消加载。
 */
public class SdkWebViewClient extends WebViewClient {

    private final Context mContext;
    private final WebViewCallback mCallback;

    public interface WebViewCallback {
        void onPageStarted(WebView webView, String url);

        void onPageFinished(WebView webView, String url);

        /**
         * 主框架加载失败
         */
        void onReceivedError(WebView webView, String description, String failingUrl);

        void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);

        void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

        void shouldOverrideUrlLoading(WebView webView, String url);
    }

    public SdkWebViewClient(Context context, WebViewCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mCallback != null) {
            mCallback.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mCallback != null) {
            mCallback.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The callback hears every URL, including http(s) ones the WebView then loads itself.
        if (mCallback != null) {
            mCallback.shouldOverrideUrlLoading(view, url);
        }
        // The scheme comparison ignores case. A URL with no scheme gives null, which matches
        // neither and goes to the system intent.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the intent start from a non-Activity context, which would otherwise
            // throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mCallback != null) {
            mCallback.onReceivedError(view, description, failingUrl);
        }
    }

    /**
     * 6.0 起系统调这个方法；主框架的错误由父类转到上面的旧方法。
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mCallback != null) {
            mCallback.onReceivedError(view, request, error);
        }
        // Because super forwards main-frame errors to the older overload, such errors reach the
        // callback through both of its onReceivedError methods.
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (mCallback != null) {
            mCallback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mCallback != null) {
            mCallback.onReceivedSslError(view, handler, error);
        }
        // The callback sees the handler first; super then calls handler.cancel(), ending the load.
        super.onReceivedSslError(view, handler, error);
    }
}
