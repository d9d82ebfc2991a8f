package com.dallevex.berry.login.webview.jssdk.jssdk;

import android.util.Base64;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.util.TaskExecutor;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsListener;
import com.dallevex.berry.login.webview.jssdk.jssdk.extra.JsonUtil;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * desc  :实现JsSDK管理
 */

public class JsSdkManager {
    /**
     * Weak so the manager does not keep the view alive. The reference object itself is the
     * ListenerRegistry key, so the same instance must be passed on every call.
     */
    private WeakReference<IWebView> webViewRef;

    public JsSdkManager(IWebView webView) {
        webViewRef = new WeakReference<>(webView);
        ListenerRegistry.registerView(webViewRef);
    }

    /**
     * 主动时间释放资源,会终止所有相关 Listener,和Event通信
     */
    public void release() {
        MTPApi.LOGGER.info("JsSdkManage", "[JsSDK]release called");
        ListenerRegistry.releaseView(webViewRef);
        webViewRef = null;
    }


    /**
     * 获取并且解析来自 Js的数据
     *
     * @param url
     */
    public void handleUrl(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("kiwi")) {
            return;
        }
        // Once the view has been collected, URLs are ignored.
        final IWebView webView = webViewRef.get();
        if (webView==null){
            return;
        }
        if (url.startsWith("kiwi://dispatch_message/")) {
            KiwiBridge.fetchQueue(webView);
        } else if (url.startsWith("kiwi://private/setresult/")) {
            String relUrl = url.replace("kiwi://private/setresult/", "");
            int index = relUrl.indexOf("&");
            if (index == -1) {
                MTPApi.LOGGER.error("JsSdkManage", "[JsSDK]parse error Request : ", relUrl);
                return;
            }
            String key = relUrl.substring(0, index);
            final String data = relUrl.substring(index + 1, relUrl.length());
            if ("SCENE_FETCHQUEUE".equals(key)) {
                // Decoding and dispatch run on the TaskExecutor handler rather than on the thread
                // that saw the URL.
                TaskExecutor.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        processJsData(webView,data);
                    }
                });
            }
            // Runs for any parsed key, not only SCENE_FETCHQUEUE, so the page can go on with its
            // result handling.
            KiwiBridge.continueSetResult(webView);
        }
    }

    /**
     * 处理来自 Js的数据
     *
     * @param data
     */
    private void processJsData(final IWebView webView,String data) {
        try {
            MTPApi.LOGGER.debug("JsSdkManage", "[JsSDK]data from js : " + data);
            // The payload is Base64 of a UTF-8 JSON array whose items are themselves JSON strings.
            // Each string is decoded into one Event; non-string items are skipped.
            ArrayList<String> eventStrList = JsonUtil.fromJson(
                    new String(Base64.decode(data.getBytes("utf-8"), Base64.DEFAULT), "utf-8")
                    , ArrayList.class);
            if (FP.empty(eventStrList)) {
                return;
            }
            final EventManager manager = EventManager.getInstance();
            for (Object eventStr : eventStrList) {
                if (eventStr instanceof String) {
                    final EventModel.Event event = JsonUtil.fromJson((String) eventStr, EventModel.Event.class);
                    //异步调用
                    if (manager.isAsyncCall(event)) {
                        // Async handlers run on a background thread. webViewRef is read when the
                        // task runs, so after release it is null and addListener drops the
                        // listener.
                        ThreadUtils.runAsync(new Runnable() {
                            @Override
                            public void run() {

                                EventModel.Event ret = manager.dispatch(event, webView);
                                if (ret != null) {
                                    if (EventModel.Event.REGISTER.equals(ret.__msg_type)) {
                                        //如果时on注册消息,需要特殊处理
                                        if (ret.params instanceof BaseJsListener) {
                                            BaseJsListener listener = (BaseJsListener) ret.params;
                                            ListenerRegistry.addListener(webViewRef, listener);
                                        }
                                    } else {
                                        KiwiBridge.dispatchMessage(webView, JsonUtil.toJson(ret));
                                    }
                                }
                            }
                        });
                    } else {
                        // Sync events are handled in order on this thread; a null result means
                        // nothing is sent.
                        EventModel.Event ret = manager.dispatch(event,webView);
                        if (ret != null) {
                            if (EventModel.Event.REGISTER.equals(ret.__msg_type)) {
                                //如果时on注册消息,需要特殊处理
                                if (ret.params instanceof BaseJsListener) {
                                    BaseJsListener listener = (BaseJsListener) ret.params;
                                    ListenerRegistry.addListener(webViewRef, listener);
                                }
                            } else {
                                KiwiBridge.dispatchMessage(webView, JsonUtil.toJson(ret));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MTPApi.LOGGER.error(BerryConfig.berryTag,e);
        }
    }

    /**
     * 注册事件,不能少
     *
     * @param apiRegister
     */
    public void register(JsApiRegisterInterface apiRegister) {
        // Both tables are static, so registering replaces the handlers and listener classes for
        // every manager, not only this one.
        EventManager.getInstance().register(apiRegister.getHandlerList());
        ListenerFactory.register(apiRegister.getHandlerClassMap());
    }


}
