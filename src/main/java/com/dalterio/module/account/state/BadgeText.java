package com.dalterio.module.account.state;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;

/**
 * Label of a side-menu entry, with a red dot after it while the entry has something new.
 */
public class BadgeText {
    private static final String DOT = " \u25CF";

    public static void applyRes(boolean show, TextView view, String stringName) {
        if (view == null) {
            return;
        }
        applyText(show, view, ResourceUtils.getString(stringName, view.getContext()));
    }

    public static void applyText(boolean show, TextView view, String text) {
        if (view == null) {
            return;
        }
        String label = TextUtils.isEmpty(text) ? "" : text;
        view.setText(show ? label + DOT : label);
    }
}
