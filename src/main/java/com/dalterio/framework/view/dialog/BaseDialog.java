/*
 * Wraps a platform Dialog so that subclasses supply the content and hooks while this class handles
 * layout, dimming and the enter and exit animations. The inner dialog forwards its onCreate,
 * onAttachedToWindow, back press and dismiss to this class. onCreate builds an outer layout that
 * holds a container, which holds the subclass view. Each attach calls setUiBeforeShow, sizes the
 * container, applies dimming and plays the entry animation. Cancel, back press and outside taps
 * all end in the outer dismiss, which closes at once or plays the exit animation first. Width,
 * dimming and the entry animation are read on attach, so set them before show.
 */
package com.dalterio.framework.view.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * SDK 弹框的基类。它持有一个 {@link Dialog} 而不是继承它（子类里的 OnClickListener 指的是
 * View.OnClickListener），对外提供子类和调用方用到的 Dialog 方法。
 * <p>
 * 子类在 {@link #onCreateView()} 里给出内容视图，基类把它放进 {@link #mLlControlHeight}；每次显示前
 * 调用 {@link #setUiBeforeShow()}，然后按 widthScale 定宽、按 dimEnabled 设置背景变暗、在
 * mLlControlHeight 上播放进场动画。dismiss 时若设置了退场动画，动画结束后才真正关闭。
 * <p>
 * isPopupStyle 为 false 时窗口铺满屏幕：设了 widthScale 的内容按该宽度居中，点在内容以外的地方按
 * setCanceledOnTouchOutside 取消；没设 widthScale 的内容铺满整个窗口（如支付页、侧边菜单）。
 * isPopupStyle 为 true 时窗口包住内容（可用 getWindow().setGravity 摆放），比如顶部的欢迎横幅。
 *
 * @param <T> 子类自身，用于链式调用
 */
public abstract class BaseDialog<T extends BaseDialog<T>> {

    private static final String TAG = "BaseDialog";

    protected Context mContext;
    /**
     * 弹框类型（如 login、pay、web、fw），用于日志
     */
    protected String mTag;
    /**
     * 最外层布局
     */
    protected LinearLayout mLlTop;
    /**
     * 内容容器：宽度由 widthScale 决定，进出场动画作用在它上面
     */
    protected LinearLayout mLlControlHeight;
    /**
     * The subclass view, taken once per onCreate; its layout params are replaced on every attach.
     */
    protected View mOnCreateView;

    /**
     * The wrapped dialog, themed by a style id looked up by name; its onCreate runs only later, on
     * first show.
     */
    private final InnerDialog mDialog;
    private final boolean mIsPopupStyle;
    /**
     * Zero or below means no fixed width; a positive value is a fraction of the screen width.
     */
    private float mWidthScale;
    private boolean mDimEnabled;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    /**
     * True from the start of the exit animation until it ends or show() interrupts it; it blocks a
     * second dismiss and stale end callbacks.
     */
    private boolean mIsDismissAnimRunning;
    /**
     * These mirror the dialog's flags because the full-screen style handles outside taps itself
     * through mLlTop.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;

    public BaseDialog(Context context, boolean isPopupStyle) {
        this(context, isPopupStyle, "dialog");
    }

    public BaseDialog(Context context, boolean isPopupStyle, String type) {
        mContext = context;
        mIsPopupStyle = isPopupStyle;
        mTag = type;
        mDialog = new InnerDialog(context, ResourceUtils.getStyleId("rsdk_framework_base_dialog", context));
    }

    /**
     * 内容视图
     */
    public abstract View onCreateView();

    /**
     * 每次显示前（窗口贴上后、定宽和进场动画之前）调用，在这里设置控件和监听
     */
    public abstract void setUiBeforeShow();

    /**
     * Runs once per dialog, from InnerDialog.onCreate after the platform setup, and builds mLlTop
     * > mLlControlHeight > mOnCreateView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        mLlTop = new LinearLayout(mContext);
        mLlTop.setOrientation(LinearLayout.VERTICAL);
        mLlTop.setGravity(Gravity.CENTER);

        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);

        mOnCreateView = onCreateView();
        // A subclass may hand back a view kept from an earlier instance; it can have only one parent.
        if (mOnCreateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mOnCreateView.getParent()).removeView(mOnCreateView);
        }
        mLlControlHeight.addView(mOnCreateView);
        mLlTop.addView(mLlControlHeight);

        if (mIsPopupStyle) {
            mDialog.setContentView(mLlTop, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mDialog.setContentView(mLlTop, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The window itself is widened too, because the content view's params alone do not
            // make a dialog window fill the screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Taps inside the content stop at mLlControlHeight; only taps beside it reach mLlTop.
            mLlControlHeight.setClickable(true);
            mLlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags are checked so that setCancelable(false) also blocks outside
                    // taps, even if outside cancelling was enabled earlier.
                    if (mCancelable && mCanceledOnTouchOutside) {
                        cancel();
                    }
                }
            });
        }
    }

    public void onAttachedToWindow() {
        // Runs before sizing, so that the subclass's control setup is in place when the layout
        // params and the entry animation are applied.
        setUiBeforeShow();

        final int match = ViewGroup.LayoutParams.MATCH_PARENT;
        final int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mWidthScale > 0) {
            // For example, a 1080 px screen with widthScale 0.8 gives an 864 px container, centred
            // by mLlTop's gravity.
            int width = (int) (ScreenUtils.getScreenWidth(mContext) * mWidthScale);
            mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, wrap));
            // LinearLayout params because the parent is mLlControlHeight; the subclass view fills
            // the fixed width.
            mOnCreateView.setLayoutParams(new LinearLayout.LayoutParams(match, wrap));
        } else if (mIsPopupStyle) {
            mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(wrap, wrap));
            mOnCreateView.setLayoutParams(new LinearLayout.LayoutParams(wrap, wrap));
        } else {
            // Full-screen style without a width scale: container and content fill the whole
            // window.
            mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(match, match));
            mOnCreateView.setLayoutParams(new LinearLayout.LayoutParams(match, match));
        }

        Window window = getWindow();
        if (mDimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        if (mShowAnim != null) {
            // The listener is cleared so that no listener set on this animator elsewhere is
            // called; playOn resets the transforms before it starts.
            mShowAnim.listener(null).playOn(mLlControlHeight);
        } else {
            // Without an entry animation, transforms left by an earlier exit animation (such as
            // alpha 0 after a fade-out) are cleared so that reopened content is visible.
            BaseAnimatorSet.reset(mLlControlHeight);
        }
    }

    public void onBackPressed() {
        // The platform handling cancels the dialog when it is cancelable, which leads back to
        // dismiss(); subclasses can override this to intercept.
        mDialog.superOnBackPressed();
    }

    public void show() {
        if (mIsDismissAnimRunning && mDismissAnim != null) {
            // Shown again while the exit animation runs: stop it so it does not close the dialog.
            mIsDismissAnimRunning = false;
            // listener(null) affects only later runs; the running set still forwards to its old
            // listener, so the flag is cleared first and that end callback skips superDismiss.
            mDismissAnim.listener(null).cancel();
            BaseAnimatorSet.reset(mLlControlHeight);
        }
        Log.d(TAG, mTag + " show");
        mDialog.show();
    }

    /**
     * 关闭弹框；设置了退场动画且正在显示时，先播放动画再关闭
     */
    public void dismiss() {
        // Close at once when there is no exit animation, the dialog is not showing, or onCreate
        // never built the container.
        if (mDismissAnim == null || !mDialog.isShowing() || mLlControlHeight == null) {
            superDismiss();
            return;
        }
        // A repeated dismiss during the exit animation, such as a second back press, is ignored.
        if (mIsDismissAnimRunning) {
            return;
        }
        mIsDismissAnimRunning = true;
        mDismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Re-checked because show() may have cleared the flag and cancelled this
                // animation.
                if (mIsDismissAnimRunning) {
                    mIsDismissAnimRunning = false;
                    superDismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        }).playOn(mLlControlHeight);
    }

    /**
     * Calls the platform dismiss directly, bypassing the override that routes back into dismiss().
     */
    private void superDismiss() {
        Log.d(TAG, mTag + " dismiss");
        mDialog.superDismiss();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public Window getWindow() {
        return mDialog.getWindow();
    }

    public boolean requestWindowFeature(int featureId) {
        return mDialog.requestWindowFeature(featureId);
    }

    public void setCancelable(boolean flag) {
        mCancelable = flag;
        mDialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        // Enabling outside cancelling also makes the dialog cancelable, as the platform Dialog
        // does.
        if (cancel) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = cancel;
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mDialog.setOnKeyListener(listener);
    }

    /**
     * The unchecked cast holds because T is declared as the subclass itself; this and the setters
     * below return it for chaining.
     */
    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    /**
     * 显示时是否让背后变暗
     */
    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    /**
     * 内容宽度占屏幕宽度的比例（0 到 1）
     */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /**
     * 被包装的 Dialog：生命周期交给外层 BaseDialog，使子类能覆写它们
     */
    private class InnerDialog extends Dialog {

        InnerDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The platform setup runs first, so the window exists before the content is set on it.
            super.onCreate(savedInstanceState);
            BaseDialog.this.onCreate(savedInstanceState);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            BaseDialog.this.onAttachedToWindow();
        }

        /**
         * Routed through the outer class so that subclasses can override back handling;
         * superOnBackPressed reaches the platform behaviour.
         */
        @Override
        public void onBackPressed() {
            BaseDialog.this.onBackPressed();
        }

        void superOnBackPressed() {
            super.onBackPressed();
        }

        /**
         * Dialog 自己的关闭路径（cancel、返回键、点外面）也走外层的 dismiss，子类的覆写和退场动画都生效
         */
        @Override
        public void dismiss() {
            // The outer dismiss eventually calls superDismiss, which ends in super.dismiss(), so
            // this does not loop.
            BaseDialog.this.dismiss();
        }

        void superDismiss() {
            super.dismiss();
        }
    }
}
