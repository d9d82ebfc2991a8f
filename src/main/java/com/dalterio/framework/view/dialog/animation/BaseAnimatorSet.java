/*
 * Base for the dialog enter and exit animations. A subclass adds property animators to a new
 * AnimatorSet. playOn cancels the set this instance last started, resets the view's transforms,
 * applies the duration, wraps the listener and starts the set. The listener and the running set
 * are kept per instance, so each instance drives one run at a time.
 */
package com.dalterio.framework.view.dialog.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 弹框进出场动画的基类：子类在 {@link #setAnimation(AnimatorSet, View)} 里把属性动画加进动画集，
 * {@link #playOn(View)} 每次都用一个新的动画集在给定的 View 上播放一遍。
 */
public abstract class BaseAnimatorSet {

    /**
     * 动画时长，毫秒
     */
    protected long duration = 500;
    /**
     * Read when playOn builds a set; changing it later does not affect a run already started.
     */
    private AnimatorListener listener;
    /**
     * The set most recently started by playOn; cancel uses it.
     */
    private AnimatorSet running;

    /**
     * 向 animatorSet 加入作用于 view 的动画
     */
    protected abstract void setAnimation(AnimatorSet animatorSet, View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 在 view 上播放动画，开始前先把 view 的位移、缩放、透明度复位。
     */
    public void playOn(View view) {
        // An earlier run of this instance is stopped so it cannot keep writing the same
        // properties.
        cancel();
        reset(view);
        AnimatorSet animatorSet = new AnimatorSet();
        setAnimation(animatorSet, view);
        animatorSet.setDuration(duration);
        // Copied into a final local, so each started set keeps the listener it was built with.
        final AnimatorListener l = listener;
        if (l != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    l.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    l.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    l.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    l.onAnimationRepeat(animator);
                }
            });
        }
        running = animatorSet;
        animatorSet.start();
    }

    /**
     * 取消正在播放的动画（监听会收到 onAnimationCancel 和 onAnimationEnd）
     */
    public void cancel() {
        AnimatorSet animatorSet = running;
        // Cleared first, so a second cancel finds nothing; a set that has already finished is left
        // alone.
        running = null;
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * Restores the identity transform, so every playOn starts from rest and BaseDialog can undo a
     * half-played exit.
     */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
    }

    /**
     * 滑动距离：view 已经布局时用它自身的尺寸，否则用屏幕的尺寸。
     */
    protected static float slideWidth(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // getRight is the right edge in the parent, so a shift of -right moves that edge to x = 0.
        // For example, left 108 and right 972 gives -972.
        return view.getWidth() > 0 ? view.getRight() : dm.widthPixels;
    }

    protected static float slideHeight(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getBottom() : dm.heightPixels;
    }

    protected static float dp(View view, float dp) {
        // For example, 250 dp at density 3.0 gives 750 px.
        return dp * view.getResources().getDisplayMetrics().density;
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationRepeat(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);
    }
}
