/*
 * Tracks a drag from ACTION_DOWN, saving the finger's raw screen position and the view's position;
 * each move shifts the view by the raw difference, which stays steady while the view moves.
 * Dragging starts only past the touch slop, so small jitter still ends as a tap and performClick.
 * After a drag, release or cancel calls moveToEdge, which animates X to 0 or to the parent's right
 * edge and then calls onMoveEnd, the hook subclasses override. mOnRightSide keeps the chosen side,
 * which showHalf uses.
 */
package com.dallevex.berry.utils.innerfloatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A ball the player drags over the game; on release it sticks to the nearer side. A tap is a click.
 * Touches go to the listener first, which may consume them.
 */
public class FloatingMagnetView extends FrameLayout {

    /**
     * Snap animation length in milliseconds.
     */
    private static final long MOVE_DURATION = 300;

    private MagnetViewListener mListener;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /**
     * The right side is assumed until the first moveToEdge decides.
     */
    private boolean mOnRightSide = true;
    private final int mTouchSlop;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A consumed event changes no drag state, so consuming ACTION_DOWN leaves the previous
        // down positions in place.
        if (mListener != null && mListener.onTouchEvent(event.getAction(), this)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                // Stops a running snap so the drag starts where the ball really is; a cancelled
                // snap does not call onMoveEnd.
                animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Once dragging, the view keeps following even back inside the slop, e.g. with
                // slop 16, dx 20 starts the drag and a later dx 5 still moves it.
                if (mDragging || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    setX(mDownX + dx);
                    // Only Y is clamped; X may leave the parent until the snap on release.
                    setY(clampY(mDownY + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    moveToEdge();
                } else {
                    // No slop was crossed, so the gesture counts as a tap.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    moveToEdge();
                }
                break;
            default:
                break;
        }
        // Every event is consumed so the gesture keeps coming to this view.
        return true;
    }

    /** A tap, or a click from accessibility, is a click on the ball. */
    @Override
    public boolean performClick() {
        // Super fires any regular click listener and accessibility event; the magnet listener is
        // then told as well.
        super.performClick();
        onClick();
        return true;
    }

    protected void onClick() {
        if (mListener != null) {
            mListener.onClick(this);
        }
    }

    public boolean isOnRightSide() {
        return mOnRightSide;
    }

    /** Slides to the nearer side of the parent. */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Compares centres, e.g. parent 1080, ball 100 at x 500: centre 550 ≥ 540, so it goes
        // right to x 980.
        mOnRightSide = getX() + getWidth() / 2f >= parent.getWidth() / 2f;
        float target = mOnRightSide ? parent.getWidth() - getWidth() : 0;
        // withEndAction runs only when the animation ends normally, so a touch that cancels the
        // snap skips onMoveEnd.
        animate().x(target).setDuration(MOVE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                onMoveEnd();
            }
        }).start();
    }

    /** Half of the ball goes past its side, so it covers less of the game. */
    public void showHalf() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Places the centre on the side edge, e.g. parent 1080, ball 100: right gives x 1030, left
        // gives x -50.
        setX(mOnRightSide ? parent.getWidth() - getWidth() / 2f : -getWidth() / 2f);
    }

    public boolean isAttachedToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return false;
        }
        // Exact comparison: true only at the snapped positions 0 or parent width minus width, so
        // false after showHalf or mid-drag.
        return getX() == 0 || getX() == parent.getWidth() - getWidth();
    }

    protected void onMoveEnd() {
    }

    private float clampY(float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return y;
        }
        // Keeps the ball inside the parent vertically, e.g. parent 1920, ball 100 gives 0 to 1820;
        // a parent shorter than the ball gives 0.
        return Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
    }
}
