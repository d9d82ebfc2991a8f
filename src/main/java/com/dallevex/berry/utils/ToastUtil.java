/*
 * Shows short or long toasts with the application context from any thread. On the main looper the
 * toast is shown directly; otherwise a Runnable is posted through ThreadUtils.runOnMainThread.
 * showToastHidingKeyboard also hides the soft keyboard first, but only in the narrow case
 * hideSoftKeyboard checks.
 */
package com.dallevex.berry.utils;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.mtp.utils.ThreadUtils;

public class ToastUtil {
    public static void showLongToast(final String msg) {
        // A thread without a looper has a null myLooper; such threads, like any other non-main
        // thread, post to the main thread, because Toast needs a looper thread.
        if (Looper.myLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(BaseApplicationLike.application, msg, Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplicationLike.application, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    public static void showToast(final String msg) {
        if (Looper.myLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(BaseApplicationLike.application, msg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplicationLike.application, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Acts only on Huawei devices, matched case-insensitively, when the fragment has a view whose
     * focused child is an EditText set to text password or visible password; number passwords and
     * other fields keep the keyboard.
     */
    private static void hideSoftKeyboard(final Fragment fragment) {
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (Build.MANUFACTURER.toLowerCase().equals("huawei") && view != null) {
            View view1 = view.findFocus();
            if (view1 instanceof EditText) {
                int inputType = ((EditText) view1).getInputType();
                // Uses exact equality, so an input type carrying extra flags, for example
                // TYPE_TEXT_FLAG_NO_SUGGESTIONS, does not match.
                if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    // The input method service comes from the fragment's host activity.
                    InputMethodManager imm = (InputMethodManager) (fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(((EditText) view1).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

    }

    /**
     * Takes a string resource id, which Toast resolves against the application context.
     */
    public static void showToast(final int msgId) {
        if (Looper.myLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(BaseApplicationLike.application, msgId, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplicationLike.application, msgId, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 显示Toast时隐藏键盘
     */
    public static void showToastHidingKeyboard(final Fragment fragment, final int msgId) {
        // Hiding the keyboard touches views, so it runs on the main thread together with the toast
        // and before it.
        if (Looper.myLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
            hideSoftKeyboard(fragment);
            Toast.makeText(BaseApplicationLike.application, msgId, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    hideSoftKeyboard(fragment);
                    Toast.makeText(BaseApplicationLike.application, msgId, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
