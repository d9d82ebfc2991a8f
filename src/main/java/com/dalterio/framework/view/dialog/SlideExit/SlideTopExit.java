/*
 * Exit animation that lifts the view until its bottom edge reaches its parent's top, using the
 * base default duration of 500 ms.
 */
package com.dalterio.framework.view.dialog.SlideExit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 向上方滑出的退场动画
 */
public class SlideTopExit extends BaseAnimatorSet {

    @Override
    protected void setAnimation(AnimatorSet animatorSet, View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, -slideHeight(view)));
    }
}
