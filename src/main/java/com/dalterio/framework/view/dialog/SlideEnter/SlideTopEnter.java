/*
 * Entry animation that drops the view from just above its parent's top edge to its place, using
 * the base default duration of 500 ms.
 */
package com.dalterio.framework.view.dialog.SlideEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 从上方滑入的进场动画
 */
public class SlideTopEnter extends BaseAnimatorSet {

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", -slideHeight(view), 0));
    }
}
