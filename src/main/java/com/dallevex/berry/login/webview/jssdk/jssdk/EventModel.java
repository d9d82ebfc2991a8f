/*
 * Data holders for bridge messages parsed from and serialized to JSON. Event carries routing
 * fields (type, callback id, event id, function name) plus params from the page or __params sent
 * to it. Error carries an error code.
 */
package com.dallevex.berry.login.webview.jssdk.jssdk;

import com.duowan.ark.NoProguard;

/**
 * desc  :Event数据,只带通信用的外层数据
 */

public class EventModel implements NoProguard {
    public static class Event implements NoProguard {
        /**
         * Values compared against __msg_type; "register" is set by EventManager after an "on"
         * message.
         */
        public static final String EVENT = "event";
        public static final String ON = "on";
        public static final String REGISTER = "register";
        public static final String CALLBACK = "callback";
        public static final String CALL = "call";
        //消息类型，on,call,callback,event
        public String __msg_type;
        //消息id,具体作用待定
        public String __callback_id;
        //on的事件名
        public String __event_id;
        //只针对发给js,使用
        public Object __params;
        //调用方法名
        public String func;
        //参数
        public Object params;
    }

    public static class Error implements NoProguard {
        //对应的错误码
        public String __err_code;
    }

}
