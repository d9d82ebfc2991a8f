/*
 * Shakes a view vertically using one translationY animator from 0 to dp(view, 10), driven by
 * CycleInterpolator(5).
 */
package com.dalterio.framework.view.dialog.Attention;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 上下抖动几次以引起注意的进场动画
 */
public class ShakeVertical extends BaseAnimatorSet {

    public ShakeVertical() {
        duration = 1000;
    }

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationY", 0, dp(view, 10));
        // CycleInterpolator(5) maps progress t to sin(2π·5·t), which ranges from −1 to 1. The
        // offset therefore swings to both sides of rest five times and ends back at 0.
        shake.setInterpolator(new CycleInterpolator(5));
        animatorSet.playTogether(shake);
    }
}
