/*
 * Builds a two-button prompt from string resources, with "later" in the cancel slot and "now" in
 * the confirm slot. MessageDialog's button taps reach the optional Listener after the sheet has
 * been dismissed.
 */
package com.dalterio.module.common;

import android.content.Context;

/**
 * Suggests binding a phone to the account after login.
 */
public class BindPhoneDialog extends MessageDialog<BindPhoneDialog> {
    private Listener listener;

    public BindPhoneDialog(Context context) {
        super(context);
        this.title = text("rsdk_common_bind_phone_title");
        this.message = text("rsdk_common_bind_phone_message");
        this.cancelText = text("rsdk_common_bind_phone_later");
        this.confirmText = text("rsdk_common_bind_phone_now");
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this, so the call can be chained before show. With a null listener, both taps only
     * close the sheet.
     */
    public BindPhoneDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
