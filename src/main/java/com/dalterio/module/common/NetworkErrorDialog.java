/*
 * One retry button over network-error text. Tapping it dismisses the sheet and then calls
 * RetryListener.onRetry.
 */
package com.dalterio.module.common;

import android.content.Context;

/**
 * No network: try again once connected.
 */
public class NetworkErrorDialog extends MessageDialog<NetworkErrorDialog> {
    private final RetryListener listener;

    public NetworkErrorDialog(Context context, RetryListener listener) {
        super(context);
        this.listener = listener;
        this.title = text("rsdk_common_network_title");
        this.message = text("rsdk_common_network_message");
        this.confirmText = text("rsdk_common_network_retry");
        // Back key and outside taps are both off, so the retry button is the only way the player
        // can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onConfirmClicked() {
        if (listener != null) {
            listener.onRetry();
        }
    }

    public interface RetryListener {
        void onRetry();
    }
}
