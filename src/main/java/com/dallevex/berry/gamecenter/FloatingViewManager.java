/*
 * Shows, positions and removes the in-game floating button in response to login, logout, Activity
 * lifecycle and certification events handled on the main thread. Each show goes through
 * showFloatingView, which attaches the shared FloatingViewController to the current Activity only
 * when the user is logged in, the Activity is usable, it is not the game-center web page and
 * certification is not pending. It then reports a display event and installs touch and click
 * handling. A single reused CountDownTimer shrinks the button to half after two seconds; a touch
 * stops it and a click restarts it. Properties.needCertification is the shared switch: the
 * certification event writes it and showFloatingView reads it.
 */
package com.dallevex.berry.gamecenter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.module.ArkModule;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.gamecenter.view.BerryWebActivity;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.network.jce.SdkRedPointInfo;
import com.dallevex.berry.report.ReportInterface;
import com.dallevex.berry.utils.activity.ActivityEvent;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.innerfloatingview.FloatingMagnetView;
import com.dallevex.berry.utils.innerfloatingview.FloatingViewController;
import com.dallevex.berry.utils.innerfloatingview.MagnetViewListener;
import com.dallevex.berry.utils.innerfloatingview.util.StatusBarHelper;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.ThreadUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class FloatingViewManager extends ArkModule {

    private static final int KSECOND = 1000;

    private CountDownTimer mCountDownTimer;
    /**
     * Total countdown in milliseconds; with KSECOND as the tick interval the ticks do nothing, so
     * only the finish matters.
     */
    private static int COUNT_DOWN_TIME = 2000;

    /**
     * Creates the timer once and reuses it: a later call cancels the running countdown and starts
     * it again, so the two seconds always count from the most recent call.
     */
    private void startCountDown() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, KSECOND) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // The half view appears only when the full two seconds pass without another
                    // start or a stopCountDown.
                    showHalf();
                    cancel();
                }
            };

        } else {
            mCountDownTimer.cancel();
        }


        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished event) {
        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "Subscribe  onLoginFinished..." + event);
        if (event.success) {
            showFloatingView();
        } else {
            // A failed login removes any button already attached.
            closeFloatingView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogoutFinished(LoginCallback.LogoutFinished event) {
        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onLogoutFinished...");
        closeFloatingView();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onActivityLifecycleChanged(ActivityEvent event) {
        // 3: 销毁时关闭浮层，2: 恢复时展示浮层
        switch (event.event) {
            case 3:
                closeFloatingView();
                break;
            case 2:
                showFloatingView();
                break;
            default:
                break;

        }
    }

    /**
     * 在默认位置展示浮层
     */
    public void showFloatingView() {
        // -1 for both coordinates keeps whatever position the controller already holds.
        showFloatingView(-1, -1);
    }

    public void stopCountDown() {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }

    /**
     * 展示浮层
     *
     * @param x 横坐标，小于0时不设置位置
     * @param y 纵坐标，小于0时不设置位置
     */
    public void showFloatingView(int x, int y) {
        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "try showFloatingView");
        Activity mActivity = ActivityUtil.getInstance().getCurActivity();
        // All four conditions must hold; if any fails nothing is attached, yet the countdown at
        // the end of the method still restarts.
        if (LoginHelper.isLogined() &&
                ActivityUtil.isActivityUsable(mActivity) &&
                !BerryWebActivity.isBerryWebActivity(mActivity) &&
                !Properties.needCertification.get()) {
            MTPApi.LOGGER.info(BerryConfig.floatViewTag, "showFloatingView");
            // A negative coordinate on either axis leaves both unchanged, e.g. (100, -1) keeps the
            // previous position.
            if (x >= 0 && y >= 0) {
                FloatingViewController.getInstance().setX(x);
                FloatingViewController.getInstance().setY(y);
            }
            FloatingViewController.getInstance().attach(mActivity);
            FloatingViewController.getInstance().add();

            // Event 1 is posted on each show and event 2 on each click, both with the current
            // coupon state and bubble type.
            EventBusUtil.post(new ReportInterface.FloatViewEvent(1,
                    isSmallCoupon(), getBubbleType()));

            FloatingViewController.getInstance().setListener(new MagnetViewListener() {
                @Override
                public boolean onTouchEvent(int motionEvent, FloatingMagnetView floatingMagnetView) {
                    MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onTouchEvent " + motionEvent);
                    // The coupon manager sees each touch first; when it consumes it, the button
                    // neither snaps to the edge nor stops its countdown.
                    if (FloatingCouponManager.getInstance().onTouchEvent(motionEvent)) {
                        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onTouchEvent FloatingCouponManager onTouchEvent true");
                        return true;
                    } else {
                        // Pressing down snaps the button to the edge and stops the countdown, so
                        // the timer cannot shrink it while it is touched; a click restarts the
                        // countdown later.
                        if (motionEvent == MotionEvent.ACTION_DOWN) {
                            moveToEdge();
                            stopCountDown();
                        }
                    }

                    return false;
                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    MTPApi.LOGGER.info(BerryConfig.floatViewTag, "gameid " + Properties.account);
                    moveToEdge();
                    // The countdown restart and the click report run 1000 ms after the snap to the
                    // edge, on the main thread.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            MTPApi.LOGGER.info(BerryConfig.floatViewTag, "FloatingView onClick");
                            startCountDown();
                            EventBusUtil.post(new ReportInterface.FloatViewEvent(2,
                                    isSmallCoupon(), getBubbleType()));
                        }
                    }, 1000);


                }
            });
            // 200 ms later the view is raised, but only if isViewOnTop reports it is not already
            // on top.
            bringFloatTopIfNeed();
        }

        startCountDown();
    }

    private void bringFloatTopIfNeed() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                View mFloatViewTop = FloatingViewController.getInstance().getView();
                if (mFloatViewTop != null) {
                    if (!isViewOnTop(mFloatViewTop)) {
                        mFloatViewTop.bringToFront();
                    }
                }
            }
        }, 200);

    }

    /**
     * A view counts as on top only when it is shown, its visible rectangle equals the root view's,
     * and its window has focus; a partly clipped view has a smaller rectangle and yields false.
     */
    public boolean isViewOnTop(View view) {
        boolean isViewOnTop = false;
        if (view != null && view.isShown() && view.getRootView() != null) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            Rect displayRect = new Rect();
            view.getRootView().getGlobalVisibleRect(displayRect);
            if (rect.equals(displayRect)) {
                //When window isFocused is true, this view is top window;
                isViewOnTop = view.hasWindowFocus();
            }
        }
        return isViewOnTop;
    }


    private void showHalf() {
        FloatingViewController.getInstance().showHalf();
    }

    private void moveToEdge() {
        FloatingViewController.getInstance().moveToEdge();
    }

    public void closeFloatingView() {
        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "closeFloatingView");
        FloatingViewController.getInstance().remove();

    }

    /**
     * 是否有优惠券
     *
     * @return true 有， false 无
     */
    private boolean isSmallCoupon() {
        return FloatingCouponManager.getInstance().isSmallCouponShow();
    }

    /**
     * 0 unless a small coupon is showing and red point info exists, in which case it is that
     * info's type.
     */
    private int getBubbleType() {
        int type = 0;
        if (isSmallCoupon()) {
            SdkRedPointInfo redPointInfo = FloatingCouponManager.getInstance().getRedPointInfo();
            if (redPointInfo != null) {
                type = redPointInfo.type;
            }
        }

        return type;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSecondFloatViewDisplayEvent(ReportInterface.SecondFloatViewDisplayEvent event) {
        boolean isLogin = Properties.loginState.get() == Properties.LoginState.LoggedIn;
        MTPApi.LOGGER.info(BerryConfig.floatViewTag, "onSecondFloatViewDisplayEvent: " + event.toString() + " isLogged:" + isLogin);


        boolean show = event.isShow();
        // needCertification mirrors the event: while it is true, showFloatingView refuses to show,
        // so a displayed second view keeps the button hidden.
        Properties.needCertification.set(show);
        Activity curActivity = ActivityUtil.getInstance().getCurActivity();
        if (!show && isLogin && ActivityUtil.isActivityUsable(curActivity)) {
            int statusHeight = StatusBarHelper.getStatusBarHeight(curActivity);
            // The event's y is lowered by the status bar height and raised by 8: y 300 with a 60
            // px status bar gives 248.
            showFloatingView(event.getX(), event.getY() - statusHeight + 8);
        } else {
            closeFloatingView();
        }
    }
}
