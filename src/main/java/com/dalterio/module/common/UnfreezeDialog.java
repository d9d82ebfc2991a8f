package com.dalterio.module.common;

import android.content.Context;

/**
 * The account is frozen (server code 600010): unfreeze it, or give up the login. The message is
 * the server's.
 */
public class UnfreezeDialog extends MessageDialog<UnfreezeDialog> {
    private final UnfreezeCallback callback;

    public UnfreezeDialog(Context context, UnfreezeCallback callback) {
        super(context);
        this.callback = callback;
        this.title = text("rsdk_common_unfreeze_title");
        this.cancelText = text("rsdk_common_unfreeze_exit");
        this.confirmText = text("rsdk_common_unfreeze_confirm");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public UnfreezeDialog setMessage(String message) {
        this.message = message == null ? "" : message;
        return this;
    }

    @Override
    protected void onConfirmClicked() {
        if (callback != null) {
            callback.onUnfreeze();
            callback.onConfirm();
        }
    }

    @Override
    protected void onCancelClicked() {
        if (callback != null) {
            callback.onExit();
            callback.onCancel();
        }
    }

    /**
     * The player's choice; callers override either the unfreeze/exit or the confirm/cancel pair.
     */
    public abstract static class UnfreezeCallback {
        public void onUnfreeze() {
        }

        public void onExit() {
        }

        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
