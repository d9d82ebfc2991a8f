/*
 * A single-button notice whose title, message and confirm label come from string resources. The
 * tap only closes it, since no hook is overridden.
 */
package com.dalterio.module.common;

import android.app.Activity;

/**
 * Tells a minor player the play-time rules.
 */
public class MinorNoticeDialog extends MessageDialog<MinorNoticeDialog> {

    public MinorNoticeDialog(Activity activity) {
        super(activity);
        this.title = text("rsdk_common_minor_title");
        this.message = text("rsdk_common_minor_message");
        this.confirmText = text("rsdk_common_dialog_confirm");
        setCanceledOnTouchOutside(false);
    }
}
