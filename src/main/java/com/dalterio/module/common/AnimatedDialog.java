package com.dalterio.module.common;

import android.app.Activity;

/**
 * The real-name result sheet: verified, or not verified yet (under review or refused). Closing
 * it hands on to the callback.
 */
public class AnimatedDialog extends MessageDialog<AnimatedDialog> {
    private final AnimatedDialogCallback callback;

    public AnimatedDialog(Activity activity, boolean success, AnimatedDialogCallback callback) {
        super(activity);
        this.callback = callback;
        this.title = text("rsdk_common_real_name_title");
        this.message = text(success ? "rsdk_common_real_name_success" : "rsdk_common_real_name_fail");
        this.confirmText = text("rsdk_common_dialog_confirm");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onConfirmClicked() {
        if (callback != null) {
            callback.onComplete();
            callback.onDone();
        }
    }

    /**
     * Told when the player closed the sheet; callers override the form they use.
     */
    public abstract static class AnimatedDialogCallback {
        public void onComplete() {
        }

        public void onDone() {
        }
    }
}
