/*
 * Keeps the listeners started for each registered web view's "on" messages. A view is registered
 * under its JsSdkManager's weak reference. addListener wires a listener's change callback to send
 * "event" messages to that page and starts it. releaseView stops all of them and drops the entry.
 * All methods synchronize on the class.
 */
package com.dallevex.berry.login.webview.jssdk.jssdk;

import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsListener;
import com.dallevex.berry.login.webview.jssdk.jssdk.extra.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc  :Listener注册类, 按照 WebView分类管理 Listener
 */
public final class ListenerRegistry {

    /**
     * WeakReference does not override equals, so keys match by identity: only the exact reference
     * object passed to registerView finds the entry.
     */
    private static Map<WeakReference<IWebView>, List<BaseJsListener>> listenerMap = new HashMap<>();

    public static synchronized void registerView(final WeakReference<IWebView> reference) {
        if (reference == null) {
            return;
        }
        if (!listenerMap.containsKey(reference)) {
            listenerMap.put(reference, new ArrayList<BaseJsListener>());
        }
    }

    public static synchronized void releaseView(final WeakReference<IWebView> reference) {
        if (reference == null) {
            return;
        }
        if (listenerMap.containsKey(reference)) {
            List<BaseJsListener> listeners = listenerMap.get(reference);
            for (BaseJsListener listener : listeners) {
                listener.onStop();
            }
            listeners.clear();
            listenerMap.remove(reference);
        }
    }

    public static synchronized void addListener(final WeakReference<IWebView> reference,BaseJsListener listener) {
        if (reference == null) {
            return;
        }
        // Listeners for views that were never registered, or were already released, are neither
        // wired nor started.
        if (!listenerMap.containsKey(reference)) {
            return;
        }
        if (listener == null) {
            return;
        }

        // The callback is set before onStart, so changes raised while starting already reach the
        // page. It does nothing once the view is collected.
        ListenerFactory.setOnChangeListener(listener, new BaseJsListener.OnChange() {
            @Override
            public void onChange(Object data, String EventId) {
                IWebView webView = reference.get();
                if (webView == null) {
                    return;
                }
                EventModel.Event event = new EventModel.Event();
                event.__msg_type=EventModel.Event.EVENT;
                event.__params=data;
                event.func="";
                event.__callback_id="";
                event.__event_id=EventId;
                KiwiBridge.dispatchMessage(webView,JsonUtil.toJson(event));
            }
        });
        listener.onStart();
        listenerMap.get(reference).add(listener);

    }


}
