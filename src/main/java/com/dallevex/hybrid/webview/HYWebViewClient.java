/*
 * Adapts the WebView engine's client callbacks for a hybrid web view: it logs each event, forwards
 * page-load events to an optional listener, and makes the page load a JavaScript bridge. On
 * DOM-content-loaded and on page-finished it injects a script tag pointing at a relative bridge
 * file. The browser then requests that file, and shouldInterceptRequest answers it with bridge
 * code read from JsBridgeCodeHolder instead of the network. URL overrides and render-process loss
 * are handed to the interceptors and handler registered in OAKWebSdk for the view's business type.
 */
package com.dallevex.hybrid.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dallevex.hybrid.webview.core.IRenderProcessGoneHandler;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.interceptor.IWebInterceptor;
import com.dallevex.hybrid.webview.jssdk.JsBridgeCodeHolder;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class HYWebViewClient extends WebViewClient {

    private static final String TAG = "HYWebViewClient";

    /**
     * The injected script names this file by a relative path, so its request URL ends with this
     * text and filterRequest serves it locally.
     */
    private static final String KIWI_INIT_JS_SDK = "_kiwi_init_sdk.js";

    private static final String LOAD_KW_BRIDGE = "kwbridge://dallevex.com/load_KwBridge.js";

    /**
     * Stays null when no load listener was given, and every forwarding method checks for that. It
     * is a local Stub, so calls reach the anonymous methods directly without going through Binder.
     */
    private IWebViewLoadListenerAIDL.Stub mListener;

    private final IHYWebView mWeb;

    public HYWebViewClient(IHYWebView web, IWebViewLoadListener webViewLoadListener) {
        mWeb = web;
        if (webViewLoadListener == null) return;

        // Each method passes its arguments straight to the caller's listener, except
        // onPageStarted, which passes null for the listener's second argument.
        mListener = new IWebViewLoadListenerAIDL.Stub() {
            @Override
            public void onDomContentLoaded(String url) {
                webViewLoadListener.onDomContentLoaded(url);
            }

            @Override
            public void onPageFinished(String url) {
                webViewLoadListener.onPageFinished(url);
            }

            @Override
            public void onPageStarted(String url) {
                webViewLoadListener.onPageStarted(url, null);
            }

            @Override
            public void onProgressChanged(final int newProgress) {
                webViewLoadListener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
                webViewLoadListener.onReceivedError(errorCode, description, failingUrl);
            }
        };
    }


    private WebResourceResponse filterRequest(String url) {
        if (mWeb == null) return null;

        if (!TextUtils.isEmpty(url) && (url.contains(KIWI_INIT_JS_SDK) || url.contains(LOAD_KW_BRIDGE))) {
            WebLog.info(TAG, "[JsSDK]load JsSdk, _kiwi_init_sdk.js");

            return new WebResourceResponse("text/javascript", "UTF-8",
                    JsBridgeCodeHolder.getJsCode(mWeb.getContext()));
        }
        return null;
    }

    // True when the two most recent history entries point to the same URL.
    private boolean needClearHistory(WebView view) {
        // For history [A, B, B], size is 3, so indexes 1 and 2 are compared, they are equal, and
        // the result is true. With fewer than two entries the result is always false.
        WebBackForwardList history = view.copyBackForwardList();
        int size = history.getSize();
        if (size >= 2) {
            String lastUrl = history.getItemAtIndex(history.getSize() - 2).getUrl();
            String currentUrl = history.getItemAtIndex(history.getSize() - 1).getUrl();
            return currentUrl.equals(lastUrl);
        }
        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReloaded) {
        WebLog.info(TAG, "doUpdateVisitedHistory, url: %s, isReloaded:%s", url, isReloaded);

        super.doUpdateVisitedHistory(view, url, isReloaded);
        mWeb.doUpdateVisitedHistory(url, isReloaded);

        // This check runs after the host view has been told about the new entry, so the clear also
        // removes that entry.
        if (needClearHistory(view)) {
            WebLog.debug(TAG, "doUpdateVisitedHistory, clearHistory");
            mWeb.clearHistory();
        }
    }

    public void onDomContentLoaded(IHYWebView view, String url) {
        WebLog.info(TAG, "[onDomContentLoaded] url: %s", url);

        // The script tag is added only when window.KiwiJSBridge is missing or lacks isNewBridge,
        // so a page with the new bridge gets no duplicate. The trailing void(0) makes the
        // expression evaluate to undefined.
        String loadSDK = "javascript:if(!window.KiwiJSBridge || !window.KiwiJSBridge.isNewBridge){var myScript= " +
                "document.createElement(\"script\");myScript.type = \"text/javascript\";myScript.src=\"_kiwi_init_sdk" +
                ".js\";document.body.appendChild(myScript);}void(0);";
        mWeb.evaluateJavascript(loadSDK, null);

        if (null != mListener) {
            // Listener exceptions are caught and printed here so they never escape into the
            // WebView's callback.
            try {
                mListener.onDomContentLoaded(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        WebLog.info(TAG, "[onPageFinished] url: %s", url);

        // This uses the same guard as onDomContentLoaded. If the bridge already loaded from the
        // earlier injection, this one adds nothing.
        String loadSDK = "javascript:if(!window.KiwiJSBridge || !window.KiwiJSBridge.isNewBridge){var myScript= " +
                "document.createElement(\"script\");myScript.type = \"text/javascript\";myScript.src=\"_kiwi_init_sdk" +
                ".js\";document.body.appendChild(myScript);}void(0);";
        mWeb.evaluateJavascript(loadSDK, null);

        if (null != mListener) {
            try {
                mListener.onPageFinished(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        WebLog.info(TAG, "[onPageStarted] url : %s", url);
        if (null != mListener) {
            try {
                mListener.onPageStarted(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);

        WebLog.info(TAG, "onReceivedClientCertRequest");
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        super.onReceivedError(webView, errorCode, description, url);

        WebLog.error(TAG, "[onReceivedError] error code: %s, descrip: %s, url:%s", errorCode, description, url);
        if (mListener != null) {
            try {
                mListener.onReceivedError(errorCode, description, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Logging sits inside its own catch of Throwable, so a failure while reading the error
        // fields cannot skip the cancel below.
        if (sslError != null) {
            try {
                WebLog.error(TAG, "[onReceivedSslError] error=%s, url: %s", sslError.getPrimaryError(), sslError.getUrl());
            } catch (Throwable e) {
                WebLog.error(TAG, "[onReceivedSslError] e: %s", e);
            }
        }
        if (sslErrorHandler != null) {
            WebLog.error(TAG, "cancel with ssl error");
            // Every SSL error cancels the load, and there is no path that calls proceed.
            sslErrorHandler.cancel();
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The handler is looked up by business type. If mWeb is null, the view is not a HYWebView,
        // or no handler is registered, the engine's default handling decides.
        if (mWeb != null && view instanceof HYWebView) {
            IRenderProcessGoneHandler handler = OAKWebSdk.getRenderProcessGoneHandler(mWeb.getBusiType());
            if (handler != null) {
                return handler.onRenderProcessGone((HYWebView) view, detail);
            }
        }

        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebLog.info(TAG, "shouldOverrideUrlLoading, url: %s", TextUtils.isEmpty(url) ? "null" : url);

        // Interceptors run in list order and null entries are skipped. The first one that returns
        // true consumes the URL. If none does, false lets the WebView load it itself.
        List<IWebInterceptor> intercepters = OAKWebSdk.getIntercepters(mWeb.getBusiType());
        if (intercepters != null && intercepters.size() > 0) {

            for (IWebInterceptor interceptor : intercepters) {
                if (interceptor != null && interceptor.shouldInterceptURL(mWeb, url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The view must be a HYWebView or the cast throws ClassCastException. This gives callers the
     * engine's default override decision.
     */
    public boolean superShouldOverrideUrlLoading(IHYWebView view, String url) {
        return super.shouldOverrideUrlLoading((HYWebView) view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebLog.debug(TAG, "shouldInterceptRequest, url: %s", TextUtils.isEmpty(url) ? "null" : url);
        // Null or empty URLs are never served locally.
        if (url != null && !TextUtils.isEmpty(url)) {
            return filterRequest(url);
        }

        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null && request.getUrl() != null) {
            // The request-object overload converts the URL to a string and reuses the string
            // overload, so both paths go through filterRequest.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }
        return null;
    }


}
