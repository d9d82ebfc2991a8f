package com.duowan.live.common.webview.common;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.BaseWebViewClient;
import com.duowan.live.common.webview.jssdk.BridgeScriptLoader;
import com.duowan.live.common.webview.jssdk.JsSdkManager;
import com.dallevex.mtp.utils.StringUtils;

import java.lang.ref.WeakReference;

public class KiwiWebViewClient extends BaseWebViewClient {
    private final static String LOG_TAG = "a";
    protected WeakReference<JsSdkManager> managerRef;

    public KiwiWebViewClient(JsSdkManager jsSdkManager) {
        managerRef = new WeakReference<>(jsSdkManager);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        L.info(LOG_TAG, "onPageFinished, " + url);
        // The relative src resolves against the page URL, so the request still contains the script
        // name and shouldInterceptRequest catches it. void(0) keeps the javascript: URL from
        // replacing the page.
        view.loadUrl("javascript:var myScript= document.createElement(\"script\");" +
                "myScript.type = \"text/javascript\";" +
                "myScript.src=\"_kiwi_init_sdk.js\";" +
                "document.body.appendChild(myScript);" +
                "void(0);");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null lets the WebView load every other URL normally.
        if (url.contains("_kiwi_init_sdk.js")
                || url.contains("kwbridge://dallevex.com/load_KwBridge.js")) {
            return new WebResourceResponse("text/javascript", "UTF-8", BridgeScriptLoader.getBridgeStream());
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        L.info(LOG_TAG, "shouldOverrideUrlLoading:" + url);
        // Any URL that starts with http, https included, stays in the WebView as ordinary
        // navigation.
        if (url.startsWith("http") || url.startsWith("https")) {
            return false;
        }

        if (url.startsWith("kiwi://")
                && managerRef != null
                && managerRef.get() != null) {
            managerRef.get().handleUrl(url);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }


    // 加入对android sdk大于21的支持
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // On API 21 and later, a request with a URL gets either the bridge stream or null. The
        // base client is consulted only when the request or its URL is null, or on older versions.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                WebResourceResponse resource = null;
                if (!StringUtils.isEmpty(url)) {
                    boolean isKiwiSdk = url.contains("_kiwi_init_sdk.js");
                    if (isKiwiSdk || url.contains("kwbridge://dallevex.com/load_KwBridge.js")) {
                        L.info(LOG_TAG, "shouldInterceptRequest2:" + url);
                        return new WebResourceResponse("text/javascript", "UTF-8", BridgeScriptLoader.getBridgeStream());
                    }
                }

                return resource;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }
}
