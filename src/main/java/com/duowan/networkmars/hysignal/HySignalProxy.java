package com.duowan.networkmars.hysignal;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the pushes of NS's long link to its observers. It listens on the long link from the
 * first observer on (NS must be set up by then).
 */
public final class HySignalProxy {

    private static final HySignalProxy INSTANCE = new HySignalProxy();

    private final CopyOnWriteArrayList<ServicePushObserver> observers = new CopyOnWriteArrayList<>();
    private boolean listening;

    private HySignalProxy() {
    }

    public static HySignalProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(ServicePushObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
        if (!listening) {
            NS.get(NSLongLinkApi.class).addPushListener(new NSLongLinkApi.PushListener() {
                @Override
                public void onLinkStateChange(int linkState) {
                }

                @Override
                public void onPush(NSLongLinkApi.HySignalMessage message) {
                    for (ServicePushObserver o : observers) {
                        o.onReceiveEvent(message.getIUri(), message.getSMsg());
                    }
                }
            });
            listening = true;
        }
    }

    public void removeObserver(ServicePushObserver observer) {
        observers.remove(observer);
    }
}
