/*
 * Routes events parsed from the page to native code. One shared instance keeps a table from API
 * name to handler, filled by register. isAsyncCall tells the caller whether a call should run off
 * its thread. dispatch then either runs the named handler's invoke, or turns an "on" message into
 * a registration carrying a newly built listener.
 */
package com.dallevex.berry.login.webview.jssdk.jssdk;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc  :数据转发管家, 包装实现的 JsApi实现
 */
public class EventManager {

    private static volatile EventManager instance;
    /**
     * Keyed by each handler's getApiName, so a later handler with the same name replaces an
     * earlier one.
     */
    private Map<String, BaseJsHandler> handlers = new HashMap<>();

    private EventManager() {
    }

    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册类,可随时更新
     *
     * @param handlerList
     */
    public void register(List<Class<? extends BaseJsHandler>> handlerList) {
        // Each call replaces the whole table. If creating one class fails, the loop stops:
        // handlers made before it stay registered and later ones are skipped.
        handlers.clear();
        try {
            for (Class<? extends BaseJsHandler> item : handlerList) {
                BaseJsHandler handler = item.newInstance();
                handlers.put(handler.getApiName(), handler);
            }
        } catch (Exception e) {
            MTPApi.LOGGER.error(BerryConfig.berryTag, e);
        }
    }


    /**
     * 判断是否是异步调用
     */
    public boolean isAsyncCall(EventModel.Event event) {
        // Only "call" messages whose handler exists can be async; everything else runs on the
        // caller's thread.
        if (EventModel.Event.CALL.equals(event.__msg_type)) {
            BaseJsHandler handler = handlers.get(event.func);
            if (handler != null) {
                return handler.isAsync();
            }
        }
        return false;
    }

    /**
     * 分发事件,并且处理结果
     */
    public EventModel.Event dispatch(EventModel.Event event, IWebView webView) {
        if (event == null) {
            MTPApi.LOGGER.error(BerryConfig.berryTag, "EventManager:[handlerEvent], event is null");
            return null;
        }

        MTPApi.LOGGER.info(BerryConfig.berryTag, "EventManager:[handlerEvent], " +
                        "function=%s, call=%s, eventId=%s",
                event.func, event.__msg_type, event.__event_id);
        if (EventModel.Event.CALL.equals(event.__msg_type)) {
            BaseJsHandler handler = handlers.get(event.func);
            // Unknown function names yield null, so no reply is sent to the page.
            if (handler == null) {
                return null;
            }
            return handler.invoke(event, webView);
        } else if (EventModel.Event.ON.equals(event.__msg_type)) {
            try {
                // For "on", params is replaced by the listener, or by null if no class is
                // registered for the event id, and the type becomes "register" for the caller to
                // record.
                event.params = ListenerFactory.createListener(event.__event_id, event.params,webView.getContext());
                event.__msg_type = EventModel.Event.REGISTER;
                return event;
            } catch (Exception e) {
                MTPApi.LOGGER.error(BerryConfig.berryTag, e);
                return null;
            }
        }
        //一般走不到这里来
        return null;
    }


}
