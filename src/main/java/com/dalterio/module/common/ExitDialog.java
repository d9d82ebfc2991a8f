package com.dalterio.module.common;

import android.content.Context;

import com.dalterio.module.exit.ExitDialogManager;

/**
 * Asks whether to leave the game: the question of {@link DefaultExitDialog}.
 */
public class ExitDialog extends DefaultExitDialog {

    public ExitDialog(Context context, ExitDialogManager.ExitCallback callback) {
        super(context, callback);
    }
}
