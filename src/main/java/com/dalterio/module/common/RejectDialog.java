/*
 * The exit text sits on the cancel button and back-to-policy on confirm. A cancel tap calls
 * Listener.onExit and a confirm tap calls Listener.onBack, each after the dialog is dismissed.
 */
package com.dalterio.module.common;

import android.content.Context;

/**
 * Shown when the player declines the privacy policy: go back to the policy, or leave the game.
 */
public class RejectDialog extends MessageDialog<RejectDialog> {
    private final Listener listener;

    public RejectDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        this.title = text("rsdk_common_reject_title");
        this.message = text("rsdk_common_reject_message");
        this.cancelText = text("rsdk_common_reject_exit");
        this.confirmText = text("rsdk_common_reject_back");
        // Nothing but a button closes it, so the player must pick one of the two. With a null
        // listener, either button just closes the sheet.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onConfirmClicked() {
        if (listener != null) {
            listener.onBack();
        }
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.onExit();
        }
    }

    public interface Listener {
        void onBack();

        void onExit();
    }
}
