package com.dalterio.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a confirm button, and a cancel button where the caller has a choice to make.
 */
public class ConfirmDialog extends MessageDialog<ConfirmDialog> {
    private Listener listener;
    private ConfirmCallback confirmCallback;

    /**
     * A notice the player acknowledges; callback runs when it closes.
     */
    public ConfirmDialog(Activity activity, boolean cancelable, String type, String title, final DismissCallback callback) {
        super(activity);
        this.message = title;
        this.confirmText = text("rsdk_common_dialog_confirm");
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    /**
     * A question with cancel and confirm buttons labelled by the caller.
     */
    public ConfirmDialog(Activity activity, boolean cancelable, String title, String cancelText, String confirmText, ConfirmCallback callback) {
        super(activity);
        this.message = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmCallback = callback;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A question with the standard cancel and confirm buttons.
     */
    public ConfirmDialog(Context context, String message, Listener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
        this.cancelText = text("rsdk_common_dialog_cancel");
        this.confirmText = text("rsdk_common_dialog_confirm");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows another message with another listener in the same dialog.
     */
    public ConfirmDialog update(String message, Listener listener) {
        this.message = message;
        this.listener = listener;
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    @Override
    protected void onConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
        if (confirmCallback != null) {
            confirmCallback.onCancel();
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
