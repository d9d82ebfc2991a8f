package com.duowan.live.common.webview.jssdk;

import com.duowan.auk.NoProguard;

/**
 * The messages between a page's KiwiJSBridge and the JS SDK.
 */
public class EventModel {

    /**
     * One message. From the page: __msg_type "call" (func, params, __callback_id) or "on"
     * (__event_id, params). To the page: "callback" (__callback_id, __params) or "event"
     * (__event_id, __params).
     */
    public static class Event implements NoProguard {
        public String __msg_type;
        public String func;
        public Object params;
        public Object __params;
        public String __callback_id;
        public String __event_id;
    }
}
