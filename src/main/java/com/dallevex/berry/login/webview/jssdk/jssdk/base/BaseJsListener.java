package com.dallevex.berry.login.webview.jssdk.jssdk.base;

import android.content.Context;

/**
 * An event that a page listens for ("on"). The factory sets the event id, the page's parameter, the
 * context and the change listener; subclasses call onChange when the event happens.
 */
public abstract class BaseJsListener {

    protected String mEventId;
    protected Object mParam;
    protected Context mContext;
    protected OnChange mListener;

    public abstract void onStart();

    public abstract void onStop();

    protected void onChange(Object data) {
        if (data != null && mListener != null) {
            mListener.onChange(data, mEventId);
        }
    }

    public interface OnChange {
        void onChange(Object data, String eventId);
    }
}
