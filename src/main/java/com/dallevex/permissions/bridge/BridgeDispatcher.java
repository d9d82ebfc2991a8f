/*
 * Runs permission and settings requests one at a time through a single shared dispatcher.
 * requestPermissions and requestSetting queue a Pending and post next to the main thread. next
 * takes the head of the queue, gives it a fresh code and calls launch, which picks the route by
 * screen. When the bridge calls notifyResult with the current code, the request's callback and
 * then next run on the main thread, which starts the following request. The queue, current and
 * nextCode are changed only under the dispatcher's lock.
 */
package com.dallevex.permissions.bridge;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.permissions.option.SettingOption;

import java.util.LinkedList;

/**
 * Runs the bridge requests one after another: each gets its own request code, goes to the bridge
 * activity, and its callback runs on the main thread when the bridge reports that code.
 */
public final class BridgeDispatcher {

    private static final BridgeDispatcher INSTANCE = new BridgeDispatcher();
    /**
     * Codes count up from here, one per launched request: the first gets this value, the second
     * this value plus one.
     */
    private static final int FIRST_REQUEST_CODE = 0x4A00;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<Pending> queue = new LinkedList<>();
    /**
     * The request whose result is awaited; null while idle, and next launches nothing until it is
     * cleared.
     */
    private Pending current;
    private int nextCode = FIRST_REQUEST_CODE;

    private BridgeDispatcher() {
    }

    public static BridgeDispatcher getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(BridgeRequest request) {
        enqueue(new Pending(request, -1));
    }

    /**
     * @param screen one of the SettingOption screens
     */
    public void requestSetting(BridgeRequest request, int screen) {
        enqueue(new Pending(request, screen));
    }

    /**
     * Called by the bridge activity when the request with this code is answered.
     */
    public void notifyResult(int requestCode) {
        final Pending done;
        synchronized (this) {
            // A code that is not the current request's, such as a repeated or late report, is
            // ignored.
            if (current == null || current.code != requestCode) {
                return;
            }
            done = current;
            current = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BridgeRequest.Callback callback = done.request.getCallback();
                if (callback != null) {
                    callback.call();
                }
                // next runs after the callback, so a request queued by the callback still waits
                // behind those already queued.
                next();
            }
        });
    }

    private void enqueue(Pending pending) {
        synchronized (this) {
            queue.add(pending);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
    }

    private void next() {
        Pending pending;
        synchronized (this) {
            if (current != null || queue.isEmpty()) {
                return;
            }
            pending = queue.removeFirst();
            pending.code = nextCode++;
            current = pending;
        }
        // Launching outside the lock means starting activities never holds it.
        launch(pending);
    }

    private void launch(Pending pending) {
        BridgeRequest request = pending.request;
        IPermissionActions actions = request.getActions();
        // The fallback only serves settings screens: the permission branch below sends a request
        // with no actions straight to BridgeActivity.
        if (actions == null) {
            actions = PermissionActionsProvider.bridge();
        }
        int code = pending.code;
        switch (pending.screen) {
            case -1:
                // BridgeActivity is used directly when the request has no actions or its show flag
                // is off; only a request with actions and the flag on goes through those actions.
                if (request.getActions() == null || !request.isShowRationale()) {
                    BridgeActivity.requestPermissions(request.getDelegate(), code, request.getPermissions(),
                            request.isShowRationale());
                } else {
                    actions.requestPermissions(request.getDelegate(), code, request.getPermissions());
                }
                break;
            case SettingOption.APP_DETAILS:
                actions.requestAppDetails(request.getDelegate(), code);
                break;
            case SettingOption.INSTALL:
                actions.requestInstall(request.getDelegate(), code);
                break;
            case SettingOption.NOTIFICATION:
                actions.requestNotify(request.getDelegate(), code);
                break;
            case SettingOption.OVERLAY:
                actions.requestOverlay(request.getDelegate(), code);
                break;
            case SettingOption.ALERT_WINDOW:
                actions.requestAlertWindow(request.getDelegate(), code);
                break;
            case SettingOption.WRITE_SETTING:
                actions.requestWriteSetting(request.getDelegate(), code);
                break;
            // An unknown screen is reported as done at once, so its callback still runs and the
            // queue moves on.
            default:
                notifyResult(code);
                break;
        }
    }

    private static final class Pending {
        final BridgeRequest request;
        final int screen;
        int code;

        Pending(BridgeRequest request, int screen) {
            this.request = request;
            this.screen = screen;
        }
    }
}
