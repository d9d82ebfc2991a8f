/*
 * Creates listeners for page event subscriptions and sets their private ListenerBase fields
 * through reflection. A static table maps each EventNames value to a listener class.
 * createListener instantiates that class and fills mEventId, mParam and mContext;
 * setOnChangeListener later fills mListener when ListenerRegistry adds the listener. The field
 * names must match ListenerBase's declarations, or the lookup throws, so createListener returns
 * null and setOnChangeListener leaves the listener without a callback.
 */
package com.duowan.live.common.webview.jssdk;

import android.content.Context;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.listener.AudioRecordEnd;
import com.duowan.live.common.webview.jssdk.listener.KickOff;
import com.duowan.live.common.webview.jssdk.listener.ListenerBase;
import com.duowan.live.common.webview.jssdk.listener.LoginFail;
import com.duowan.live.common.webview.jssdk.listener.LoginSuccess;
import com.duowan.live.common.webview.jssdk.listener.NetworkChange;
import com.duowan.live.common.webview.jssdk.listener.ViewAppear;
import com.duowan.live.common.webview.jssdk.listener.ViewDisappear;
import com.duowan.live.common.webview.jssdk.listener.WupTransmit;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

class ListenerFactory {
    /**
     * Keys are the EventNames values read when this class initializes; changing those static
     * fields later does not update the table.
     */
    private static Map<String, Class> eventListeners = new HashMap<>();

    static {
        eventListeners.put(EventNames.KICK_OFF, KickOff.class);
        eventListeners.put(EventNames.LOGIN_FAILED, LoginFail.class);
        eventListeners.put(EventNames.LOGIN_SUCCESS, LoginSuccess.class);
        eventListeners.put(EventNames.VIEW_APPEAR, ViewAppear.class);
        eventListeners.put(EventNames.VIEW_DISAPPEAR, ViewDisappear.class);
        eventListeners.put(EventNames.NETWORK_CHANGED, NetworkChange.class);
        eventListeners.put(EventNames.TRANSMIT_WUP, WupTransmit.class);
        eventListeners.put(EventNames.AUDIO_RECORD_END, AudioRecordEnd.class);
    }

    static Object createListener(String eventId, Object param, Context context) {
        // Returns null for a null or unknown event id, a class that is not a ListenerBase, or any
        // reflection failure; the router then passes that null to JsSdkManager as the reply's
        // params.
        if (eventId == null)
            return null;
        Class<?> eventListener = eventListeners.get(eventId);
        if (eventListener == null)
            return null;

        if (!ListenerBase.class.isAssignableFrom(eventListener))// 检测listener是否ListenerBase子类
            return null;

        try {
            // newInstance needs an accessible no-arg constructor in each listener class.
            Object listener = eventListener.newInstance();
            // The fields are looked up on ListenerBase itself, because getDeclaredField on the
            // subclass does not see inherited fields.
            Field eventIdField = ListenerBase.class.getDeclaredField("mEventId");
            Field paramField = ListenerBase.class.getDeclaredField("mParam");
            Field contextField = ListenerBase.class.getDeclaredField("mContext");
            eventIdField.setAccessible(true);
            paramField.setAccessible(true);
            contextField.setAccessible(true);

            eventIdField.set(listener, eventId);
            paramField.set(listener, param);
            contextField.set(listener, context);

            return listener;
        } catch (Exception e) {
            L.error("createListener", e);
        }
        return null;
    }

    static void setOnChangeListener(ListenerBase listener, ListenerBase.OnChange onChangeListener) {
        if (listener == null || onChangeListener == null)
            return;
        if (!ListenerBase.class.isAssignableFrom(listener.getClass()))// 检测listener是否ListenerBase子类
            return;
        try {
            // Overwrites any callback already set on this listener.
            Field mOnChangeListener = ListenerBase.class.getDeclaredField("mListener");
            mOnChangeListener.setAccessible(true);

            mOnChangeListener.set(listener, onChangeListener);
        } catch (NoSuchFieldException e) {
            L.error("setOnchangeListener", e);
        } catch (IllegalAccessException e) {
            L.error("setOnchangeListener", e);
        }
    }


    /**
     * Event ids the page sends in __event_id; an id outside this set produces no listener.
     */
    public static final class EventNames {
        public static String LOGIN_SUCCESS = "loginSuccess";
        public static String LOGIN_FAILED = "loginFailed";
        public static String KICK_OFF = "kickOff";
        public static String VIEW_DISAPPEAR = "VIEW_DISAPPEAR";
        public static String VIEW_APPEAR = "VIEW_APPEAR";
        public static String NETWORK_CHANGED = "NETWORK_CHANGED";
        public static String TRANSMIT_WUP = "transmitWup";
        public static String AUDIO_RECORD_END = "AUDIO_RECORD_END";
    }
}
