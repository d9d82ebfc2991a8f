/*
 * Builds javascript: URLs that call methods on the page's KiwiJSBridge object and loads them into
 * an IWebView on the main thread. For example, handleMessageFromKiwi(view, "{...}") loads
 * javascript:KiwiJSBridge._handleMessageFromKiwi({...}).
 */
package com.duowan.live.common.webview.jssdk;

import android.os.Looper;

import com.dallevex.mtp.utils.StringUtils;

public class JsInvoker {

    public static void handleMessageFromKiwi(final IWebView webView, String data) {
        evaluateJs(webView, buildJsCall("_handleMessageFromKiwi", data));
    }

    public static void fetchQueue(final IWebView webView) {
        evaluateJs(webView, buildJsCall("_fetchQueue"));
    }

    public static void continueSetResult(final IWebView webView) {
        evaluateJs(webView, buildJsCall("_continueSetResult"));
    }


    private static void evaluateJs(final IWebView webView, final String jsCall) {
        if (webView == null || StringUtils.isEmpty(jsCall))
            return;
        final String script = String.format("%s:%s.%s", "javascript", "KiwiJSBridge", jsCall);
        // Calls from other threads, such as JsSdkManager's executor, are posted to the view so
        // that loadUrl runs on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(script);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    private static String buildJsCall(String method, String... params) {
        if (StringUtils.isEmpty(method))
            return "";
        String _params = "";
        if (params != null) {
            for (String p : params) {
                // Params are joined with commas and inserted verbatim, so each must already be
                // valid JavaScript. For ("a","b") the result is method(a,b); with no params it is
                // method().
                _params += p + ",";
            }
            if (_params.length() != 0)
                _params = _params.substring(0, _params.length() - 1);
        }
        return String.format("%s(%s)", method, _params);
    }

}
