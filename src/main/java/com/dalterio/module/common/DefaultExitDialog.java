/*
 * Fills MessageDialog's title, message and both buttons from exit string resources. Each button
 * tap goes to ExitDialogManager.ExitCallback after the dialog has been dismissed.
 */
package com.dalterio.module.common;

import android.content.Context;

import com.dalterio.module.exit.ExitDialogManager;

/**
 * The exit question shown when the server configured no exit banner or recommended games.
 */
public class DefaultExitDialog extends MessageDialog<DefaultExitDialog> {
    private final ExitDialogManager.ExitCallback callback;

    public DefaultExitDialog(Context context, ExitDialogManager.ExitCallback callback) {
        super(context);
        this.callback = callback;
        this.title = text("rsdk_common_exit_title");
        this.message = text("rsdk_common_exit_message");
        this.cancelText = text("rsdk_common_dialog_cancel");
        this.confirmText = text("rsdk_common_exit_confirm");
        // Only outside touches are blocked here; the cancelable flag is left as BaseDialog sets
        // it. A close that is not a button tap reaches neither callback method.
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
