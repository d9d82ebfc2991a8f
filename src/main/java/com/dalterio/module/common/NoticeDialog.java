package com.dalterio.module.common;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A server notice page shown after login; the callback runs when it is closed. showTime is the
 * server's "state" / timed flag for the notice.
 */
public class NoticeDialog extends WebDialog {
    protected final boolean showTime;

    public NoticeDialog(Context context, boolean showTime, String url, final CloseCallback callback) {
        super(context, false, url);
        this.showTime = showTime;
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    public NoticeDialog(Context context, boolean showTime, String url, final NoticeCallback callback) {
        this(context, showTime, url, callback == null ? null : new CloseCallback() {
            @Override
            public void onClose() {
                callback.onClose();
            }
        });
    }

    public interface CloseCallback {
        void onClose();
    }

    public interface NoticeCallback {
        void onClose();
    }
}
