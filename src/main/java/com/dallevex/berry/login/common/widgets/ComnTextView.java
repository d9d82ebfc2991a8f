/*
 * A TextView whose only addition is setComnText, which passes its text straight to setText; each
 * constructor just forwards to TextView.
 */
package com.dallevex.berry.login.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ComnTextView extends TextView {
    public ComnTextView(Context context) {
        super(context);
    }

    public ComnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComnText(CharSequence string) {
        this.setText(string);
    }
}
