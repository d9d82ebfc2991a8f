/*
 * Turns incoming long-link signal messages into decoded objects and posts them to the event bus on
 * the main thread. dispatchMessage looks the message uri up in CommandRegistry and decodes the
 * payload with decodeResponse only when the registered class is a JceStruct. It then posts the
 * result through a Handler bound to the main Looper. Unknown uris, null classes and failed decodes
 * are only logged.
 */
package com.dallevex.berry.network.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duowan.ark.EventBusUtil;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;

public class MessageDispatcher {
    /**
     * Bound to the main looper, so bus events reach subscribers on the UI thread whatever thread
     * calls dispatchMessage.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void dispatchMessage(NSLongLinkApi.HySignalMessage msg) {
        Log.i("MessageDispatcher", "Received command type:" + msg.getIUri());

        if (CommandRegistry.hasUri(msg.getIUri())) {

            Class cls = CommandRegistry.getResponseClass(msg.getIUri());
            if (cls == null) {
                Log.i("MessageDispatcher", "response class null");
                return;
            }

            // A registered class that is not a JceStruct is skipped without a log line, because
            // decodeResponse casts the new instance to JceStruct.
            if (JceStruct.class.isAssignableFrom(cls)) {
                final Object response = decodeResponse(msg.getSMsg(), cls);
                if (response != null) {
                    Log.i("MessageDispatcher", "response:" + response.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBusUtil.post(response);
                        }
                    });
                } else
                    Log.i("MessageDispatcher", "response null");
            }
        } else {
            Log.i("MessageDispatcher", "Unknown uri:" + msg.getIUri());
        }
    }

    /**
     * The class needs an accessible no-argument constructor. Returns null when that instance
     * cannot be created or the bytes cannot be decoded.
     */
    private Object decodeResponse(byte[] bytes, Class clazz) {
        JceStruct struct = null;
        try {
            JceInputStream jceInputStream = new JceInputStream(bytes);
            struct = (JceStruct) clazz.newInstance();
            struct.readFrom(jceInputStream);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // The two catches above can only fire from newInstance, while struct is still null. A
            // failure from readFrom leaves a half-read instance, so it is cleared here to make the
            // method return null.
            struct = null;
        }
        return struct;
    }
}
