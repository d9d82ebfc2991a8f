package com.duowan.live.common.webview.jssdk.callhandler.base;

import android.content.Context;

import com.duowan.live.common.webview.jssdk.EventModel;
import com.duowan.live.common.webview.jssdk.IWebView;

/**
 * JS call handler
 */

public abstract class JsCallHandler {

    /**
     * event name
     */
    public abstract String getName();

    /**
     * logic for handling the event
     * @param event event params
     * @param context context
     * @return the result to put into the event, or null if the event is not handled
     */
    public abstract Object buildResult(Object event, Context context);

    /**
     * fill the event,put the result to event.__params
     * @param event
     * @param jsBridge, if need call js method in view or manipulate view
     * @return
     */
    public EventModel.Event handle(EventModel.Event event, IWebView jsBridge) {

        // jsBridge must not be null past this point, because its context is read for buildResult.
        if (event == null) {
            return null;
        }

        Object result = buildResult(event.params, jsBridge.getContext());

        // A null result means the event was not handled, so null is returned and the event is left
        // unchanged.
        if (result == null) {
            return null;
        }

        // Only handled events are turned into callbacks carrying the result. The passed event
        // object itself is changed and returned.
        event.__msg_type = "callback";

        event.__params = result;

        return event;
    }
}
