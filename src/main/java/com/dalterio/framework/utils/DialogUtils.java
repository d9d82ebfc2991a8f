/*
 * Shows the SDK's common dialogs, opens web content either in a dialog or in a separate activity,
 * and sets up EditText hints and length limits. Every dialog method builds its dialog inside
 * runOnMain, so callers on network or other background threads still get the dialog created and
 * shown on the main thread. It runs at once if the caller is already on the main thread, otherwise
 * it is posted through the shared Handler. An empty URL short-circuits: the notice methods call
 * the close callback instead of showing anything, while the web methods simply return.
 */
package com.dalterio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.common.ConfirmDialog;
import com.dalterio.module.common.NetworkErrorDialog;
import com.dalterio.module.common.NoticeDialog;
import com.dalterio.module.common.WebDialog;
import com.dalterio.module.common.listener.QuitListener;

/**
 * 常用弹框与网页的入口，以及输入框提示的设置。网络回调等后台线程里也会调用，弹框总在主线程显示。
 */
public class DialogUtils {

    /**
     * A single Handler bound to the main Looper, created when the class loads and shared by every
     * dialog method. Posting to it queues the runnable on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs synchronously, so the dialog exists before the call
        // returns. From any other thread it is queued and runs only after this method has
        // returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * 只有确定按钮的提示，关闭后回调
     */
    public static void showConfirm(final Activity activity, final String message, final ConfirmDialog.DismissCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                new ConfirmDialog(activity, false, "confirm", message, callback).dimEnabled(true).show();
            }
        });
    }

    /**
     * 服务端错误码提示（消息后附错误码），关闭后回调
     */
    public static void showErrorCodeDialog(final Activity activity, final int code, final String message,
                                           final ConfirmDialog.DismissCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A null message becomes "" so the text never reads "null". For example, code 1002
                // with "Failed" gives "Failed（1002）", using full-width parentheses.
                String text = (message == null ? "" : message) + "（" + code + "）";
                new ConfirmDialog(activity, false, "error", text, callback).dimEnabled(true).show();
            }
        });
    }

    /**
     * 取消、确定两个按钮的询问，按钮文字由调用方给出
     */
    public static void showConfirmDialog(final Activity activity, final boolean cancelable, final String title,
                                         final String cancelText, final String confirmText,
                                         final ConfirmDialog.ConfirmCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                new ConfirmDialog(activity, cancelable, title, cancelText, confirmText, callback).dimEnabled(true).show();
            }
        });
    }

    /**
     * 无网络提示，点重试回调
     */
    public static void showNetworkDialog(final Context context, final NetworkErrorDialog.RetryListener listener) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                new NetworkErrorDialog(context, listener).dimEnabled(true).show();
            }
        });
    }

    /**
     * 离开页面的确认：确定为离开（onQuit），取消为留下（onContinue）。message 为空时用默认提示。
     */
    public static void showQuitDialog(final Context context, final String message, final boolean cancelable,
                                      final QuitListener listener) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // An empty or null message falls back to the string resource
                // rsdk_framework_quit_tips, looked up by name. If that resource is missing,
                // ResourceUtils returns "" and the dialog shows empty text.
                String text = TextUtils.isEmpty(message)
                        ? ResourceUtils.getString("rsdk_framework_quit_tips", context) : message;
                // Confirm maps to onQuit and cancel maps to onContinue. With a null listener,
                // neither button invokes anything.
                ConfirmDialog dialog = new ConfirmDialog(context, text, new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        if (listener != null) {
                            listener.onQuit();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onContinue();
                        }
                    }
                });
                // This constructor takes no cancelable argument, so the flag is set on the dialog
                // before show.
                dialog.setCancelable(cancelable);
                dialog.dimEnabled(true).show();
            }
        });
    }

    /**
     * 登录后的公告网页；没有地址时不弹框，直接回调关闭
     */
    public static void showUrlDialog(final Context context, final boolean showTime, final String url,
                                     final NoticeDialog.NoticeCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // With no URL there is nothing to show, so onClose runs immediately on the main
                // thread and the caller's flow continues as if the notice had been closed.
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onClose();
                    }
                    return;
                }
                new NoticeDialog(context, showTime, url, callback).dimEnabled(true).show();
            }
        });
    }

    /**
     * 同 {@link #showUrlDialog}，关闭回调为 CloseCallback
     */
    public static void showNotice(final Activity activity, final boolean showTime, final String url,
                                  final NoticeDialog.CloseCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Same empty-URL handling as showUrlDialog, but for the CloseCallback type.
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onClose();
                    }
                    return;
                }
                new NoticeDialog(activity, showTime, url, callback).dimEnabled(true).show();
            }
        });
    }

    /**
     * 在弹框里打开网页
     */
    public static void showWebDialog(Context context, String url) {
        showWebDialog(context, url, "web_type_common");
    }

    public static void showWebDialog(final Context context, final String url, String type) {
        // The URL is checked before posting, so an empty URL costs no main-thread work. Unlike the
        // notice methods, there is no callback to notify.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                new WebDialog(context, false, url).dimEnabled(true).show();
            }
        });
    }

    /**
     * 在单独的页面（CommonWebActivity）里打开网页
     */
    public static void showWebPage(Activity activity, String url, String type) {
        // Does nothing for a null activity or an empty URL. Unlike the dialog methods, this does
        // not switch threads: startActivity is called from whichever thread calls this method.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, CommonWebActivity.class);
        // The URL and type are passed as Intent extras under CommonWebActivity's key constants.
        intent.putExtra(CommonWebActivity.EXTRA_URL, url);
        intent.putExtra(CommonWebActivity.EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    public static void openWebPage(Activity activity, String url, String type) {
        showWebPage(activity, url, type);
    }

    /**
     * 打开协议、帮助等链接
     */
    public static void openUrl(Activity activity, String url) {
        showWebPage(activity, url, "web_type_common");
    }

    /**
     * 限制输入长度并设置提示
     */
    public static void setMaxLengthAndHint(EditText editText, int maxLength, String hint) {
        if (editText == null) {
            return;
        }
        // setFilters replaces every filter already on the field with this single length filter, so
        // input beyond maxLength characters is cut off.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setHint(hint);
    }

    /**
     * 设置提示，提示文字以 hintSizeSp 的字号显示（输入的文字保持输入框自己的字号）
     */
    public static void setInputHint(EditText editText, int hintSizeSp, String hint) {
        if (editText == null) {
            return;
        }
        // A null hint becomes "" so the span below always has a valid 0..length range.
        String text = hint == null ? "" : hint;
        SpannableString spannable = new SpannableString(text);
        // The true flag makes AbsoluteSizeSpan read hintSizeSp as density-independent pixels.
        // Because the span sits only on the hint, typed text keeps the field's own text size.
        spannable.setSpan(new AbsoluteSizeSpan(hintSizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannable);
    }

    public static void setEditHint(EditText editText, int hintSizeSp, String hint) {
        setInputHint(editText, hintSizeSp, hint);
    }

    public static void setupEditText(EditText editText, int hintSizeSp, String hint) {
        setInputHint(editText, hintSizeSp, hint);
    }

    public static void setupInput(EditText editText, int hintSizeSp, String hint) {
        setInputHint(editText, hintSizeSp, hint);
    }
}
