/*
 * Shows a stored string as HTML in a dialog with one confirm button. setText returns this so calls
 * can be chained, and it must run before show2.
 */
package com.dallevex.berry.login.common.widgets;

import android.app.Activity;
import android.text.Html;

import com.dallevex.berry.login.common.util.ResourceUtils;

public class HtmlTipDialog {
    Activity activity;
    String text;

    public HtmlTipDialog(Activity activity) {
        this.activity = activity;
    }

    public HtmlTipDialog setText(String text) {
        this.text = text;
        return this;
    }

    public void show2() {
        DialogHelper.Builder builder = new DialogHelper.Builder(activity);
        builder.setMessage(Html.fromHtml(text));
        builder.setConfirmButton(ResourceUtils.getStringId("hyberry_confirm"));
        builder.create().show();
    }

    // Treats the text as HTML if it contains anything that looks like a tag.
    public static boolean isHtml(String text) {
        try {
            // The pattern must match the whole string, and "." does not cross line breaks, so text
            // with a newline returns false. "a <b>x</b>" returns true, "1 < 2" returns false. Null
            // text throws and also returns false.
            return text.matches(".*<([^>]*)>.*");
        } catch (Exception e) {
            return false;
        }
    }
}
