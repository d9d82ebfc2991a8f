/*
 * Exit animation lasting 300 ms that fades the view to fully transparent while it shrinks to 30%
 * of its size in both directions about its pivot.
 */
package com.dalterio.framework.view.dialog.ZoomExit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 缩小并淡出的退场动画
 */
public class ZoomOutExit extends BaseAnimatorSet {

    public ZoomOutExit() {
        duration = 300;
    }

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.3f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.3f));
    }
}
