/*
 * A TextView that plays AnimationDrawable frames held by ImageSpans in its text. Animation starts
 * when the view is attached or new text is set. It stops when the view is detached or before text
 * is replaced. While a drawable runs, this view is its callback, so each frame change redraws the
 * view and each frame step is posted on a shared main-thread handler.
 */
package com.duowan.ark.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.ark.app.BaseApplicationLike;

/**
 * Runs AnimationDrawable image spans inside its text
 */
public class AnimationTextView extends TextView {
    public AnimationTextView(Context context) {
        super(context);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing unless the text is Spanned, since plain strings carry no spans. Stopping also
     * clears each callback, so a drawable no longer refers to this view.
     */
    private void setAnimating(boolean animating) {
        CharSequence text = getText();
        if (text instanceof Spanned) {
            Spanned spannable = (Spanned) text;
            ImageSpan[] imageSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
            for (ImageSpan span : imageSpans) {
                Drawable drawable = span.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    if (animating) {
                        animationDrawable.setCallback(this);
                        animationDrawable.start();
                    } else {
                        animationDrawable.stop();
                        animationDrawable.setCallback(null);
                    }
                }
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Redraws the whole view for any drawable, so a span's new frame shows wherever it sits in
        // the text.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAnimating(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAnimating(false);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who != null && what != null) {
            // when is an uptimeMillis time, which is what Handler.postAtTime expects.
            BaseApplicationLike.mainHandler.postAtTime(what, when);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The old text's animations must stop first, because after super.setText their spans can
        // no longer be reached through getText.
        setAnimating(false);
        super.setText(text, type);
        setAnimating(true);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who != null && what != null) {
            BaseApplicationLike.mainHandler.removeCallbacks(what);
        }
    }
}
