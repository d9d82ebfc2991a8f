package com.dallevex.berry.login.webview.jssdk.jssdk;

import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsListener;

import java.util.List;
import java.util.Map;

/**
 * desc  :注册名的定义接口
 */
public interface JsApiRegisterInterface {

    /**
     * 获取 JsApiHandler列表
     */
    List<Class<? extends BaseJsHandler>> getHandlerList();

    /**
     * 获取注册的ListenerRegisterMap
     */

    Map<String, Class<? extends BaseJsListener>> getHandlerClassMap();
}
