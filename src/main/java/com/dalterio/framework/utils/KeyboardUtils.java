/*
 * Hides the soft keyboard through a window token, and guesses whether the keyboard is showing by
 * comparing the window's visible frame with the root view's height.
 */
package com.dalterio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的收起与状态判断。
 */
public class KeyboardUtils {

    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // The window token comes from the given view, else the focused view, else the decor view,
        // so a null view still reaches the activity's window.
        View target = view;
        if (target == null) {
            target = activity.getCurrentFocus();
        }
        if (target == null) {
            target = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }

    /**
     * 软键盘是否弹出：窗口可见区域比根视图矮出四分之一屏以上，就认为被键盘占去了。
     */
    public static boolean isSoftInputShown(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int rootHeight = root.getHeight();
        // The keyboard counts as shown when more than a quarter of the root lies below the visible
        // frame. For example, a 2400 px root with a visible bottom of 1500 gives 900 > 600, so
        // true. A height of 0 before layout gives false.
        return rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
    }

    public static boolean isShowing(Activity activity) {
        return isSoftInputShown(activity);
    }
}
