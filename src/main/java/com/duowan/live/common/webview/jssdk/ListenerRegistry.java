/*
 * Process-wide store of active listeners, keyed by each web view's weak reference. A view must be
 * registered first, which JsSdkManager does when it is created, before addListener accepts
 * listeners for it. addListener gives each listener a callback that forwards its changes to the
 * page as an "event" message, then starts it. unregisterView stops every listener of that view and
 * drops its entry; all three methods synchronize on the instance.
 */
package com.duowan.live.common.webview.jssdk;

import com.duowan.live.common.webview.jssdk.listener.ListenerBase;
import com.dallevex.mtp.utils.json.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ListenerRegistry {
    private static ListenerRegistry instance;
    /**
     * Keys compare by identity, so callers must pass the same WeakReference they registered with;
     * an entry whose reference was cleared stays until unregisterView.
     */
    private static Map<WeakReference<IWebView>, List<ListenerBase>> listenersByView = new HashMap<>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null)
                    instance = new ListenerRegistry();
            }
        }
        return instance;
    }

    public synchronized void unregisterView(WeakReference<IWebView> viewRef) {
        if (viewRef == null)
            return;

        // Each listener is stopped before the list is cleared, so each gets onStop once.
        if (listenersByView.containsKey(viewRef)) {
            List<ListenerBase> listeners = listenersByView.get(viewRef);
            for (ListenerBase listener : listeners) {
                listener.onStop();
            }
            listeners.clear();
            listenersByView.remove(viewRef);
        }
    }

    public synchronized void registerView(WeakReference<IWebView> viewRef) {
        if (viewRef == null)
            return;

        if (!listenersByView.containsKey(viewRef)) {
            List<ListenerBase> listeners = new ArrayList<>();
            listenersByView.put(viewRef, listeners);
        }
    }

    public synchronized void addListener(final WeakReference<IWebView> viewRef, ListenerBase listener) {
        if (viewRef == null)
            return;

        if (!listenersByView.containsKey(viewRef))
            return;

        if (listener == null)
            return;

        // The callback looks up the view each time it fires, so changes after the view is
        // collected are dropped. func and the callback id are empty because this message is not a
        // reply to a call.
        ListenerFactory.setOnChangeListener(listener, new ListenerBase.OnChange() {
            @Override
            public void onChanged(Object param, String eventId) {
                final IWebView view = viewRef.get();
                if (view == null) {
                    return;
                }
                final EventModel.Event event = new EventModel.Event();
                event.__msg_type = "event";
                event.__params = param;
                event.func = "";
                event.__callback_id = "";
                event.__event_id = eventId;
                JsInvoker.handleMessageFromKiwi(view, JsonUtils.toJson(event));
            }
        });
        // The listener is started before it is added to the list, both inside the lock.
        listener.onStart();
        listenersByView.get(viewRef).add(listener);
    }
}
