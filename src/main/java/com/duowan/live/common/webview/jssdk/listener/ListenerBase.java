/*
 * Base for web-page event listeners: subclasses subscribe in onStart, unsubscribe in onStop, and
 * push payloads through onChange to the OnChange callback together with the stored event id.
 */
package com.duowan.live.common.webview.jssdk.listener;

import android.content.Context;

import com.duowan.auk.NoProguard;

public abstract class ListenerBase implements NoProguard {
    private OnChange mListener = null;
    private String mEventId = null;
    private Object mParam = null;
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public Object getParam() {
        return mParam;
    }

    public abstract void onStart();

    public abstract void onStop();

    /**
     * Silently drops the payload when no listener is set or the object is null.
     */
    protected void onChange(Object object) {
        if (mListener != null && object != null) {
            mListener.onChanged(object, mEventId);
        }
    }

    public interface OnChange {
        void onChanged(Object object, String eventId);
    }

}
