/*
 * Chained builder for AlertDialogs. create copies only the title, message and buttons that were
 * set, so unset parts are left out and a dialog with no button texts has no buttons. Both buttons
 * share one wrapper listener that forwards the click and then dismisses. show creates the dialog
 * the same way but shows it only while the activity is not finishing.
 */
package com.dallevex.berry.login.common.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds the SDK's plain alert dialogs: title, message, and negative/positive (or a single confirm)
 * button, all reporting to one click listener.
 */
public class DialogHelper {

    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private CharSequence message;
        private String negative;
        private String positive;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negative = text;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positive = text;
            return this;
        }

        /** A single button that confirms and closes. */
        public Builder setConfirmButton(int resId) {
            // This writes the same slot as setPositiveButton, so whichever of the two is called
            // last sets the button's text.
            this.positive = activity.getString(resId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With no listener set, a click still closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismissal follows the listener call, so the listener runs while the dialog
                    // is still showing.
                    dialog.dismiss();
                }
            };
            if (negative != null) {
                builder.setNegativeButton(negative, click);
            }
            if (positive != null) {
                builder.setPositiveButton(positive, click);
            }
            builder.setCancelable(cancelable);
            return builder.create();
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            // A finishing activity gets the dialog back unshown; the caller can still check
            // isShowing.
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }
}
