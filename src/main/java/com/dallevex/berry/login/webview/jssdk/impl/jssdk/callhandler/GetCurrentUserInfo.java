/*
 * Answers getCurrentUserInfo with a new map holding the login flag, uid and union id, read at the
 * moment of each call; BaseJsHandler.invoke sends it back as the callback's params.
 */
package com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler;

import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.webview.jssdk.jssdk.IWebView;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;

import java.util.HashMap;
import java.util.Map;

/** The logged-in user for the page: uid, union id and whether anyone is logged in. */
public class GetCurrentUserInfo extends BaseJsHandler {

    @Override
    public Object handle(Object param, IWebView webView) {
        Map<String, Object> map = new HashMap<>();
        // The flag comes from LoginHelper and the ids from the properties; the three are read one
        // after another, not as a single snapshot.
        map.put("isLogin", LoginHelper.isLogined());
        map.put("uid", Properties.uid.get());
        map.put("unionId", Properties.unionId.get());
        return map;
    }

    @Override
    public String getApiName() {
        return "getCurrentUserInfo";
    }
}
