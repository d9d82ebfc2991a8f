/*
 * Entry animation lasting 300 ms that moves the view from just past its parent's left edge back to
 * its laid-out position, using slideWidth for the distance.
 */
package com.dalterio.framework.view.dialog.SlideEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 从左侧滑入的进场动画
 */
public class SlideLeftEnter extends BaseAnimatorSet {

    public SlideLeftEnter() {
        duration = 300;
    }

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", -slideWidth(view), 0));
    }
}
