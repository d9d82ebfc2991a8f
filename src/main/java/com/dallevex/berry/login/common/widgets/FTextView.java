/*
 * A single-line TextView that scrolls overflowing text as a marquee. Every constructor calls
 * initView to apply this, and the overridden isFocused keeps it running.
 */
package com.dallevex.berry.login.common.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class FTextView extends TextView {
    public FTextView(Context context) {
        super(context);
        initView();
    }

    public FTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    // Always report focus so the marquee keeps scrolling.
    @Override
    public boolean isFocused() {
        return true;
    }
}
