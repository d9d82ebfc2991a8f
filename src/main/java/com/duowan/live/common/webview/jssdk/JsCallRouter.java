/*
 * Process-wide singleton that maps function names to JsCallHandlers and turns a decoded page event
 * into a reply. A "call" event goes to the handler registered under the event's func. An "on"
 * event becomes a listener built by ListenerFactory, returned with __msg_type rewritten to
 * "register" so that JsSdkManager stores it instead of replying. registerHandlers must run first,
 * or calls find no handler.
 */
package com.duowan.live.common.webview.jssdk;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.callhandler.base.JsCallHandler;

import java.util.HashMap;
import java.util.Map;

public class JsCallRouter {

    public static JsCallRouter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private JsCallRouter() {
    }

    private Map<String, JsCallHandler> handlers = new HashMap<>();

    public void registerHandlers(Class[] handlerClasses) {
        // Replaces the whole table. Each class needs an accessible no-arg constructor; a failing
        // class ends registration there but keeps the handlers added before it. A duplicate name
        // keeps the later handler.
        handlers.clear();
        try {
            for (Class clazz : handlerClasses) {
                JsCallHandler handler = (JsCallHandler) clazz.newInstance();
                handlers.put(handler.getName(), handler);
            }
        } catch (Exception e) {
            L.error(this, e);
        }
    }

    EventModel.Event dispatch(EventModel.Event event, IWebView webView) {
        if (event == null)
            return null;
        if ("call".equals(event.__msg_type)) {
            JsCallHandler handler = handlers.get(event.func);
            if (handler == null) {
                return null;
            } else {
                return handler.handle(event, webView);
            }
        } else if ("on".equals(event.__msg_type)) {
            try {
                // params is replaced by the listener object, which is null for an unknown event
                // id.
                event.params = ListenerFactory.createListener(event.__event_id, event.params, webView.getContext());
                event.__msg_type = "register";
                return event;
            } catch (Exception e) {
                L.error(this, e);
            }
            return null;
        }
        return null;
    }

    private static class SingletonHolder {
        static JsCallRouter INSTANCE = new JsCallRouter();
    }

}
