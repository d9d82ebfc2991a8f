/*
 * Makes a dialog shown over an activity copy that activity's system UI visibility flags, so the
 * dialog keeps the activity's immersive and hidden-navigation look. Nothing happens when the
 * context is not an Activity or the dialog, a window or a decor view is missing. It must be called
 * before show(), because it relies on a show listener.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {

    /**
     * dialog与Activity的UI同步。使dialog有Activity的沉浸式显示和HideNavigation效果。
     */
    public static void matchActivityUi(Dialog dialog, Context context) {
        if (context != null && context instanceof Activity) {
            matchActivityWindow(dialog, (Activity) context);
        }
    }

    private static void matchActivityWindow(Dialog dialog, final Activity activity) {
        if (dialog == null) {
            return;
        }

        final Window dialogWindow = dialog.getWindow();
        final Window activityWindow = activity.getWindow();
        if (dialogWindow == null || activityWindow == null) {
            return;
        }

        final View dialogView = dialogWindow.getDecorView();
        final View activityView = activityWindow.getDecorView();

        if (dialogView == null || activityView == null) {
            return;
        }

        // The dialog window stays non-focusable from here until it has been shown.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Copies the flags once, at call time; later changes on the activity are not followed.
        dialogView.setSystemUiVisibility(activityView.getSystemUiVisibility());

        // A Dialog holds one show listener, so a listener set afterwards replaces this one and the
        // window stays non-focusable.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

    }
}
