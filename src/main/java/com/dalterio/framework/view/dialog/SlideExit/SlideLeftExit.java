/*
 * Exit animation lasting 300 ms that moves the view from its place until its right edge reaches
 * its parent's left edge, using slideWidth.
 */
package com.dalterio.framework.view.dialog.SlideExit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 向左侧滑出的退场动画
 */
public class SlideLeftExit extends BaseAnimatorSet {

    public SlideLeftExit() {
        duration = 300;
    }

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, -slideWidth(view)));
    }
}
