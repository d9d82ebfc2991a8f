/*
 * Answers the page's getExtra call with a new map of SDK details each time; BaseJsHandler.invoke
 * puts the map into the callback's params. Each value is read at the moment of the call, so a page
 * sees the current game id and device guid.
 */
package com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler;

import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.webview.jssdk.jssdk.IWebView;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;
import com.dallevex.berry.network.BerryNetUtils;

import java.util.HashMap;
import java.util.Map;

/** The SDK's details for the page: game id, SDK version, client type and device guid. */
public class ExtraCallHandler extends BaseJsHandler {

    @Override
    public Object handle(Object param, IWebView webView) {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", Properties.gameId.get());
        map.put("sdkVersion", "1.3.6");
        map.put("clientType", BerryNetUtils.getClientType());
        map.put("guid", BerryNetUtils.getDeviceGuid());
        return map;
    }

    @Override
    public String getApiName() {
        return "getExtra";
    }
}
