/*
 * Answers the page's "HYUDBMSDKCommon" call with the login proxy's H5 info string: it logs the
 * string, then wraps it in a map under "common" together with status "ok".
 */
package com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler;

import com.dallevex.berry.login.webview.jssdk.jssdk.IWebView;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;
import com.dallevex.mtp.api.MTPApi;
import com.hysdkproxy.LoginProxy;

import java.util.HashMap;
import java.util.Map;

public class CommonDataHandler extends BaseJsHandler {

    @Override
    public Object handle(Object param, IWebView webView) {
        String commonData = LoginProxy.getInstance().getH5InfoEx();
        MTPApi.LOGGER.info("commonData:" + commonData);
        Map<String, Object> map = new HashMap<>();
        map.put("common", commonData);
        map.put("status", "ok");
        return map;
    }

    @Override
    public String getApiName() {
        // EventManager matches this name against the func field of incoming call events.
        return "HYUDBMSDKCommon";
    }
}
