package com.dalterio.module.common;

import android.content.Context;

import com.dalterio.module.exit.ExitDialogManager;

/**
 * Asks whether to leave the game.
 */
public class ExitDialog extends MessageDialog<ExitDialog> {
    private final ExitDialogManager.ExitCallback callback;

    public ExitDialog(Context context, ExitDialogManager.ExitCallback callback) {
        super(context);
        this.callback = callback;
        this.title = text("rsdk_common_exit_title");
        this.message = text("rsdk_common_exit_message");
        this.cancelText = text("rsdk_common_dialog_cancel");
        this.confirmText = text("rsdk_common_exit_confirm");
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onConfirmClicked() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    protected void onCancelClicked() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
