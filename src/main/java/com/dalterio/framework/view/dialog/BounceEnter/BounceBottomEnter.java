/*
 * Entry animation lasting 700 ms. It fades in during the first third while the view rises from 250
 * dp below, overshoots 30 dp above, dips 10 dp below and settles at rest.
 */
package com.dalterio.framework.view.dialog.BounceEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 从下方升起并回弹一下的进场动画
 */
public class BounceBottomEnter extends BaseAnimatorSet {

    public BounceBottomEnter() {
        duration = 700;
    }

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        float from = dp(view, 250);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", from, -dp(view, 30), dp(view, 10), 0));
    }
}
