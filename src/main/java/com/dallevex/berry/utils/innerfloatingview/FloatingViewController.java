/*
 * Keeps one EnFloatingView across activities in a lazily created singleton. attach records an
 * activity's content FrameLayout weakly and moves an existing ball into it; add then creates the
 * ball there if needed and, after layout, places it at mX/mY or the default spot. Calls must go
 * attach then add, as add does nothing while no container is recorded or it has been collected.
 * remove drops the view, so the next add builds a new one with the stored listener.
 */
package com.dallevex.berry.utils.innerfloatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps the one game-centre ball and puts it on the current activity's content, at the last place it
 * was given (or the right edge, a third of the way down).
 */
public class FloatingViewController {

    /**
     * Volatile so the double-checked lock in getInstance never publishes a half-built instance.
     */
    private static volatile FloatingViewController instance;

    private EnFloatingView mView;
    /**
     * Weak so the controller does not keep a finished activity's views alive.
     */
    private WeakReference<FrameLayout> mContainer;
    private MagnetViewListener mListener;
    /**
     * -1 means unset; 0 counts as a real position.
     */
    private int mX = -1;
    private int mY = -1;

    public static FloatingViewController getInstance() {
        if (instance == null) {
            synchronized (FloatingViewController.class) {
                if (instance == null) {
                    instance = new FloatingViewController();
                }
            }
        }
        return instance;
    }

    public static FloatingViewController get() {
        return getInstance();
    }

    /** Moves the ball (if any) onto this activity's content. */
    public FloatingViewController attach(Activity activity) {
        if (activity == null) {
            return this;
        }
        // The activity's content frame, android.R.id.content.
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (container == null) {
            return this;
        }
        // Already on this container: nothing to move.
        if (mView != null && mView.getParent() == container) {
            return this;
        }
        // A view can have only one parent; addView throws if it still has the old one.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Recorded even with no view yet, so a later add has a container.
        mContainer = new WeakReference<>(container);
        if (mView != null) {
            container.addView(mView);
        }
        return this;
    }

    /** Creates the ball if there is none and shows it on the attached activity. */
    public FloatingViewController add() {
        FrameLayout container = mContainer == null ? null : mContainer.get();
        if (container == null) {
            return this;
        }
        if (mView == null) {
            mView = new EnFloatingView(container.getContext());
            // The listener stored by setListener reaches a newly made ball here.
            mView.setMagnetViewListener(mListener);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            mView.setLayoutParams(params);
        }
        if (mView.getParent() == null) {
            container.addView(mView);
        }
        final EnFloatingView view = mView;
        // Posted so the sizes are measured; before layout getWidth returns 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                if (parent == null) {
                    return;
                }
                // Defaults: right edge and a third down, e.g. parent 1080x1920 and ball 120 give x
                // 960, y 640.
                view.setX(mX >= 0 ? mX : parent.getWidth() - view.getWidth());
                view.setY(mY >= 0 ? mY : parent.getHeight() / 3f);
            }
        });
        return this;
    }

    public FloatingViewController remove() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Cleared so the next add builds a fresh ball.
        mView = null;
        return this;
    }

    /**
     * Used at the next add; a ball already shown does not move.
     */
    public FloatingViewController setX(int x) {
        mX = x;
        return this;
    }

    public FloatingViewController setY(int y) {
        mY = y;
        return this;
    }

    public FloatingViewController setListener(MagnetViewListener listener) {
        mListener = listener;
        if (mView != null) {
            mView.setMagnetViewListener(listener);
        }
        return this;
    }

    public void showHalf() {
        if (mView != null) {
            mView.showHalf();
        }
    }

    public void moveToEdge() {
        if (mView != null) {
            mView.moveToEdge();
        }
    }

    public FloatingMagnetView getView() {
        return mView;
    }
}
