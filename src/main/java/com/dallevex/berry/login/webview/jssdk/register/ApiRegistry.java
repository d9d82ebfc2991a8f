/*
 * Supplies the bridge's registration tables: the call handlers the page can use, and an empty
 * table of listener classes.
 */
package com.dallevex.berry.login.webview.jssdk.register;

import com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler.BridgeCallHandler;
import com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler.CommonDataHandler;
import com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler.ExtraCallHandler;
import com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler.GetCurrentUserInfo;
import com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler.Quit;
import com.dallevex.berry.login.webview.jssdk.jssdk.JsApiRegisterInterface;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRegistry implements JsApiRegisterInterface {
    @Override
    public List<Class<? extends BaseJsHandler>> getHandlerList() {
        // Each class is created through its no-argument constructor and filed under its getApiName
        // value, so order only matters for duplicate names.
        return Arrays.asList(
                BridgeCallHandler.class,
                GetCurrentUserInfo.class,
                Quit.class,
                ExtraCallHandler.class,
                CommonDataHandler.class
        );
    }

    @Override
    public Map<String, Class<? extends BaseJsListener>> getHandlerClassMap() {
        // With no entries, createListener finds no class for any "on" message, so no listener is
        // ever started.
        return new HashMap<>(20);
    }
}
