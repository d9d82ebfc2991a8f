package com.dallevex.berry.login.webview.jssdk.jssdk.base;

import com.dallevex.berry.login.webview.jssdk.jssdk.EventModel;
import com.dallevex.berry.login.webview.jssdk.jssdk.IWebView;

/** One function that pages call through the bridge; its answer goes back as the call's callback. */
public abstract class BaseJsHandler {

    public abstract String getApiName();

    public abstract Object handle(Object param, IWebView webView);

    /** Whether the call runs off the main thread. */
    public boolean isAsync() {
        return false;
    }

    public EventModel.Event invoke(EventModel.Event event, IWebView webView) {
        Object result = handle(event.params, webView);
        EventModel.Event callback = new EventModel.Event();
        callback.__msg_type = EventModel.Event.CALLBACK;
        callback.__callback_id = event.__callback_id;
        callback.__event_id = event.__event_id;
        callback.func = event.func;
        callback.__params = result;
        return callback;
    }
}
