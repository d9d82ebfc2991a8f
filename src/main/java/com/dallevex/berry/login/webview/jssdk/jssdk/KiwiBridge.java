/*
 * Sends calls into the page by building a KiwiJSBridge function call and loading it as a
 * javascript: URL. This happens directly when already on the main looper, otherwise through the
 * view's post.
 */
package com.dallevex.berry.login.webview.jssdk.jssdk;

import android.os.Looper;
import android.text.TextUtils;

/**
 * desc  :用于专门和 Js通信
 */

public class KiwiBridge {
    public static void dispatchMessage(IWebView webView, final String data) {
        // Data is inserted unquoted, so it must be valid script text such as a JSON object.
        String jsCode = buildCallScript("_handleMessageFromKiwi", data);
        evaluateJs(webView, jsCode);
    }

    public static void fetchQueue(IWebView webView) {
        String jsCode = buildCallScript("_fetchQueue");
        evaluateJs(webView, jsCode);
    }

    public static void continueSetResult(IWebView webView) {
        String jsCode = buildCallScript("_continueSetResult");
        evaluateJs(webView, jsCode);
    }

    private static void evaluateJs(final IWebView webView, final String jsCode) {
        if (webView==null||TextUtils.isEmpty(jsCode)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(String.format("%s:%s.%s", "javascript", "KiwiJSBridge", jsCode));
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(String.format("%s:%s.%s", "javascript", "KiwiJSBridge", jsCode));
                }
            });
        }
    }

    /**
     * Joins params with commas: ("f", "a", "b") gives "f(a,b)", and no params give "f()".
     * evaluateJs then loads "javascript:KiwiJSBridge.f(a,b)". An empty function name gives an
     * empty string, which evaluateJs ignores.
     */
    private static String buildCallScript(String func, String... params) {
        if (TextUtils.isEmpty(func)) {
            return "";
        }
        String paramsStr = "";
        if (params != null) {
            for (String param : params) {
                paramsStr += param;
                paramsStr += ",";
            }
            if (paramsStr.length() != 0) {
                paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
            }
        }
        return String.format("%s(%s)", func, paramsStr);
    }

}
