package com.dallevex.permissions.option;

import com.dallevex.permissions.Action;
import com.dallevex.permissions.bridge.BridgeDispatcher;
import com.dallevex.permissions.bridge.BridgeRequest;
import com.dallevex.permissions.delegate.Delegate;

/**
 * Opens one of the system's settings screens for this app; onComeback runs when the user is back.
 */
public class SettingOption {

    public static final int APP_DETAILS = 1;
    public static final int INSTALL = 2;
    public static final int NOTIFICATION = 3;
    public static final int OVERLAY = 4;
    public static final int ALERT_WINDOW = 5;
    public static final int WRITE_SETTING = 6;

    private final Delegate delegate;
    private Action<Void> comeback;

    public SettingOption(Delegate delegate) {
        this.delegate = delegate;
    }

    public SettingOption onComeback(Action<Void> comeback) {
        this.comeback = comeback;
        return this;
    }

    /**
     * @param screen one of APP_DETAILS, INSTALL, NOTIFICATION, OVERLAY, ALERT_WINDOW, WRITE_SETTING
     */
    public void start(int screen) {
        BridgeRequest request = new BridgeRequest(delegate);
        request.setCallback(new BridgeRequest.Callback() {
            @Override
            public void call() {
                if (comeback != null) {
                    comeback.accept(null);
                }
            }
        });
        BridgeDispatcher.getInstance().requestSetting(request, screen);
    }
}
