/*
 * Hides the soft keyboard for a view's window, doing nothing when the input method is inactive or
 * the view is null.
 */
package com.dallevex.berry.login.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(final Activity activity, final View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Returning early skips the hide call when no input connection is active.
        if (!inputMethodManager.isActive()) {
            return;
        }

        if (view != null) {
            // A flag of 0 hides the keyboard whatever way it was shown.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
