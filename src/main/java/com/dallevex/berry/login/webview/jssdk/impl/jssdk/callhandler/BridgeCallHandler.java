package com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler;

import com.dallevex.berry.login.webview.jssdk.jssdk.IWebView;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;
import com.dallevex.berry.login.webview.jssdk.register.ApiRegistry;

import java.util.ArrayList;
import java.util.List;

/** Tells the page which bridge functions it can call. */
public class BridgeCallHandler extends BaseJsHandler {

    @Override
    public Object handle(Object param, IWebView webView) {
        List<String> names = new ArrayList<>();
        for (Class<? extends BaseJsHandler> handler : new ApiRegistry().getHandlerList()) {
            try {
                names.add(handler.newInstance().getApiName());
            } catch (Exception e) {
                // a handler without a public no-argument constructor is not callable
            }
        }
        return names;
    }

    @Override
    public String getApiName() {
        return "bridgeApis";
    }
}
