/*
 * Builds the listeners for "on" messages. register stores a static table from event id to listener
 * class. createListener instantiates the matching class by reflection and fills its private
 * fields. setOnChangeListener later plugs in the callback that ListenerRegistry uses to push
 * events to the page.
 */
package com.dallevex.berry.login.webview.jssdk.jssdk;

import android.content.Context;

import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsListener;
import com.dallevex.berry.login.webview.jssdk.jssdk.extra.Reflect;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;

/**
 * desc  :Listener Factory
 */

public class ListenerFactory {

    private static Map<String, Class> listenerClasses = new HashMap<>();

    public static void register(Map<String, Class<? extends BaseJsListener>> classMap) {
        // Replaces the whole table on each call.
        listenerClasses.clear();
        listenerClasses.putAll(classMap);
    }

    public static Object createListener(String eventId, Object param,Context context) {
        // Null comes back for a null or unknown id, a class that is not a BaseJsListener, or a
        // reflection failure. dispatch then sends a register event with null params, which is not
        // recorded.
        if (eventId == null) {
            return null;
        }
        Class clz = listenerClasses.get(eventId);
        if (clz == null) {
            return null;
        }
        if (!BaseJsListener.class.isAssignableFrom(clz)) {
            return null;
        }
        try {
            BaseJsListener listener = (BaseJsListener) Reflect.on(clz).create().get();
            Reflect.on(listener).set("mEventId",eventId);
            Reflect.on(listener).set("mParam",param);
            Reflect.on(listener).set("mContext",context);
            return listener;
        } catch (Exception e) {
            MTPApi.LOGGER.error("[JsSDK]createListener",e);
            return null;
        }
    }

    public static void setOnChangeListener(BaseJsListener listener,BaseJsListener.OnChange changeListener){
        if (listener==null||changeListener==null){
            return;
        }
        if (!BaseJsListener.class.isAssignableFrom(listener.getClass())) {
            return;
        }
        try {
            Reflect.on(listener).set("mListener",changeListener);
        } catch (Exception e) {
            MTPApi.LOGGER.error("[JsSDK]setOnChangeListener",e);
        }

    }

}
