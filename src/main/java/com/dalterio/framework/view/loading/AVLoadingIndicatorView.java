/*
 * Draws a 270-degree arc whose start angle a repeating animator turns through 360 degrees each
 * second, so the open gap appears to spin. The animator runs only while the view is attached and
 * visible. show, attach and visibility changes start it. Detach, or a hidden aggregate visibility,
 * cancels and drops it.
 */
package com.dalterio.framework.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中指示器：一段旋转的圆弧。show() 显示它，它在窗口里可见时转动。
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Null whenever the view is not spinning; onAttachedToWindow tests for null before starting.
     */
    private ValueAnimator animator;
    private float angle;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF8A00"));
        // A 4 dp stroke, converted to pixels with the display density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void show() {
        setVisibility(VISIBLE);
        // When the view is not yet attached, onAttachedToWindow starts the spin later.
        if (isAttachedToWindow()) {
            start();
        }
    }

    private void start() {
        // This keeps a second animator from running beside the first.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            // Dropped so that the next attach or visibility change builds a fresh animator.
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE && animator == null) {
            start();
        }
    }

    /**
     * Turns only while it can be seen, e.g. not while the loading panel around it is gone.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // The view spins only when its own visibility and its ancestors' allow it to be seen.
        if (isVisible && getVisibility() == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // The oval is inset by the stroke width so that the half of the stroke lying outside the
        // oval is not clipped at the view's edges.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // angle is the start, 270 is the sweep, and false draws no lines to the centre.
        canvas.drawArc(oval, angle, 270, false, paint);
    }
}
