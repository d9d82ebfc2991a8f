/*
 * Shows a floating ball over the host activity through its WindowManager, plus a hide target that
 * appears at the bottom while the ball is dragged. Touch events move the ball and save its
 * position through DeviceInfo2. On release the ball snaps to the nearer side edge, or, if it is
 * dropped on the hide target, it is detached and a confirmation dialog opens. Two CountDownTimers
 * drive idle behaviour: dockTimer folds the ball into a side image after 2 seconds, and
 * positionSaveTimer clears the new-message state after 3 seconds. Static flags, set by other code,
 * choose the message icons and carry the display-cutout insets. attachBall adds the ball to the
 * window, and detachBall or destroy removes it.
 */
package com.dalterio.module.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.NoticeConfig;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader2;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.VibrateUtils;
import com.dalterio.framework.view.dialog.Attention.ShakeVertical;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.floatwindow.message.MessageSwitch;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

import java.util.List;

/**
 * 悬浮球视图
 */

public class FloatBallView {

    /**
     * Obtained once from the activity. Both the ball and the hide target are added, updated and
     * removed through this manager.
     */
    private WindowManager windowManager;
    private View ballView;
    private RelativeLayout ballContent;
    private ImageView logoImage;
    private ImageView outImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView msgPoint;
    private ImageView msgLeftImage;
    private ImageView msgRightImage;
    /**
     * Window position of the ball in pixels. Because gravity is LEFT|TOP, x and y are offsets from
     * the top-left corner. Timers, the touch listener and persistence all read and write it.
     */
    private WindowManager.LayoutParams ballParams;

    private View hideView;
    private RelativeLayout hideContent;
    private ImageView hideImage;
    private TextView hideText;
    /**
     * Full-width panel with bottom gravity, used only while a drag shows the hide target.
     */
    private WindowManager.LayoutParams hideParams;

    /**
     * Created on the first drop onto the hide target and reused on later drops.
     */
    private HideTipsDialog exitDialog;

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 隐藏区域宽度(dp)
     */
    private final int hideWidthDp = 130;
    /**
     * 隐藏区域高度(dp)
     */
    private final int hideHeightDp = 90;
    /**
     * 隐藏区域距离底部边距(dp)
     */
    private final int hideBottomMarginDp = 30;
    /**
     * 屏幕方向
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * When set and no message-kind flag is set, restoreBall hides the side message icon instead of
     * keeping its previous image.
     */
    public static boolean hideMessageIcons;
    /**
     * 是否有刘海
     */
    public static boolean hasDisplayCutout;
    /**
     * Safe-inset sizes in pixels, written by the insets listener. dockTimer reads the left and
     * right values to keep a ball expanded next to a cutout.
     */
    public static int cutoutLeft = 0;
    public static int cutoutRight = 0;
    public static int cutoutTop = 0;
    public static int cutoutBottom = 0;
    /**
     * While true, dragging is blocked, a release does not start dockTimer, and positionSaveTimer
     * clears the flag once its countdown ends.
     */
    public static boolean hasNewMessage = false;

    /**
     * restoreBall checks these three flags in priority order: service, then gift, then normal.
     */
    public static boolean hasNormalMessage = false;
    public static boolean hasGiftMessage = false;
    public static boolean hasServiceMessage = false;
    /**
     * Set when the service message is a reply to the player; the ball then opens the reply page.
     */
    public static boolean serviceReplyFlag = false;
    public static boolean ballFlag = false;

    private Activity activity;

    /**
     * True from a successful attachBall until detachBall or destroy. The insets listener re-lays
     * out the ball only while it is true.
     */
    private boolean isShowing = false;

    /**
     * Clears the message-kind flags and hideMessageIcons. hasNewMessage and serviceReplyFlag are
     * left unchanged.
     */
    public static void resetFlags() {
        hasNormalMessage = false;
        hasGiftMessage = false;
        hasServiceMessage = false;
        hideMessageIcons = false;
    }

    /**
     * Decides what a click does: a docked ball is first expanded and then plays the hide
     * animation, while an expanded ball plays it directly.
     */
    private boolean isDocked = false;
    /**
     * True between ACTION_DOWN and ACTION_UP. setDocked uses it to show the pressed outline and to
     * hold back the message icon while the finger is down.
     */
    private boolean isTouching = false;
    /**
     * Guards addView and removeView so the ball is not added twice, and is not removed when it is
     * absent.
     */
    private boolean isAddedToWindow = false;
    /**
     * Same guard for the hide target, which is added at most once per drag.
     */
    private boolean isHideViewShown = false;
    /**
     * Allows one vibration each time the finger enters the hide area. It is re-armed when the
     * finger leaves the area.
     */
    private boolean canVibrate = true;

    /**
     * Timer callbacks post their work to the main looper before touching views or the
     * WindowManager.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 3-second countdown with no per-tick work. onFinish acts only if a new message is still
     * pending.
     */
    private CountDownTimer positionSaveTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the pending message and restarts the 2-second dock countdown, so the
                    // ball folds shortly after the icon disappears.
                    if (hasNewMessage) {
                        hasNewMessage = false;
                        dockTimer.cancel();
                        dockTimer.start();
                        // A ball on the right half shows its icon in msgLeftImage, so that is the
                        // one hidden. Example: width 1080, x 1080 > 540, so msgLeftImage is
                        // hidden.
                        if (ballParams.x > (ScreenUtils.getScreenWidth(activity) / 2)) {
                            msgLeftImage.setVisibility(View.GONE);
                        } else {
                            msgRightImage.setVisibility(View.GONE);
                        }
                        DeviceInfo2.saveBallX(activity, ballParams.x);
                        DeviceInfo2.saveBallY(activity, ballParams.y);
                        // updateViewLayout can throw when the ball is no longer attached to the
                        // window; the error is only logged.
                        try {
                            windowManager.updateViewLayout(ballView, ballParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * 2-second idle countdown that folds the ball into its edge image.
     */
    private CountDownTimer dockTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A ball on the same half as a left or right cutout stays expanded instead of
                    // folding. Example: cutoutLeft 80, width 1080, x 0 < 540, so setDocked(false)
                    // is called.
                    if (hasDisplayCutout && cutoutLeft != 0 && (ballParams.x < (ScreenUtils.getScreenWidth(activity) / 2))) {
                        setDocked(false);
                    } else if (hasDisplayCutout && cutoutRight != 0 && (ballParams.x > (ScreenUtils.getScreenWidth(activity) / 2))) {
                        setDocked(false);
                    } else {
                        setDocked(true);
                    }
                }
            });
        }
    };

    private BallCallback callback;

    /**
     * initViews must run first, because initLayoutParams reads screenWidth, which initViews sets
     * at its end.
     */
    public FloatBallView(Activity activity, BallCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initViews();
        initLayoutParams();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        // Layouts and ids are resolved by name through ResourceUtils. The view is inflated without
        // a parent because the WindowManager adds it directly.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_ball_layout",
                activity), null);
        this.ballView = view;
        this.ballContent = view.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_content_rl",
                activity));
        this.logoImage = view.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_logo_img",
                activity));
        this.outImage = view.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_out_img",
                activity));
        this.leftImage = view.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_left_img",
                activity));
        this.rightImage = view.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_right_img",
                activity));
        this.msgPoint = view.findViewById(ResourceUtils.getViewId("rsdk_fw_msg_point",
                activity));
        this.msgLeftImage = view.findViewById(ResourceUtils.getViewId("rsdk_fw_msg_left_img",
                activity));
        this.msgRightImage = view.findViewById(ResourceUtils.getViewId("rsdk_fw_msg_right_img",
                activity));

        // 初始化隐藏区域视图
        View hideViewLayout = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_ball_hide_layout",
                activity), null);
        this.hideView = hideViewLayout;
        this.hideContent = hideViewLayout.findViewById(ResourceUtils.getViewId("rsdk_fw_bh_content_rl",
                activity));
        this.hideImage = hideViewLayout.findViewById(ResourceUtils.getViewId("rsdk_fw_bh_img",
                activity));
        this.hideText = hideViewLayout.findViewById(ResourceUtils.getViewId("rsdk_fw_bh_tv",
                activity));

        // Width MATCH_PARENT lets the hide target's content sit centred across the whole screen
        // width.
        FrameLayout.LayoutParams hideViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        hideView.setLayoutParams(hideViewParams);

        // DisplayCutout and WindowInsets.getDisplayCutout exist only from Android P (API 28), so
        // older devices keep the default flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Replaces the decor view's insets listener. It still returns v.onApplyWindowInsets so
            // the default inset handling goes on.
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    try{
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout != null) {
                            List<Rect> rects = cutout.getBoundingRects();
                            // An empty or null rectangle list counts as no cutout. The stored
                            // inset values are left as they were.
                            if (rects == null || rects.size() == 0) {
                                hasDisplayCutout = false;
                            }else {
                                hasDisplayCutout = true;
                                cutoutLeft = cutout.getSafeInsetLeft();
                                cutoutRight = cutout.getSafeInsetRight();
                                cutoutTop = cutout.getSafeInsetTop();
                                cutoutBottom = cutout.getSafeInsetBottom();
                                // Re-lays the ball out as expanded when the insets change while it
                                // is on screen.
                                if (isShowing) {
                                    try {
                                        setDocked(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        hasDisplayCutout = false;
                    }
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
        // The touch listener returns true for every event, so taps reach the click listener only
        // through its own performClick call.
        ballView.setOnTouchListener(touchListener);
        ballView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both timers are cancelled so neither fires while the hide animation runs. Either
                // branch ends in playHideAnimation, which detaches the ball.
                dockTimer.cancel();
                positionSaveTimer.cancel();
                if (isDocked) {
                    restoreFromSide();
                } else {
                    playHideAnimation();
                }
            }
        });
        loadBallImages();
        // Snapshot taken at construction. attachBall refreshes screenWidth again before it
        // positions the ball.
        orientation = activity.getResources().getConfiguration().orientation;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
    }

    /**
     * 初始化布局参数
     */
    private void initLayoutParams() {
        // A sub-panel window attached to the activity's window. NOT_FOCUSABLE and NOT_TOUCH_MODAL
        // let keys and touches outside the ball reach the activity.
        ballParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the ball be laid out into the cutout area, so x = 0 is the true
            // screen edge.
            ballParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            ballParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        ballParams.gravity = Gravity.LEFT | Gravity.TOP;
        int x = 0;
        int y = 0;

        // With the flag "1" the ball starts at the left edge. Otherwise it snaps to the side the
        // saved x was on. Example: width 1080 and saved x 700 > 540 give x 1080.
        if (DeviceInfo2.getBallPositionFlag(activity).equals("1")) {
            // 标志为1时，X坐标重置到左侧
            x = (DeviceInfo2.getBallX(activity) > (screenWidth / 2)) ? 0 : 0;
            y = DeviceInfo2.getBallY(activity);
        } else {
            // 使用上次保存的位置
            x = (DeviceInfo2.getBallX(activity) > (screenWidth / 2)) ? screenWidth : 0;
            y = DeviceInfo2.getBallY(activity);
        }
        ballParams.x = x;
        ballParams.y = y;

        // A panel-type window, one layer below the ball's sub-panel, so the ball is drawn above
        // the hide target while it is dragged over it.
        hideParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hideParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            hideParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Anchors the target to the bottom of the screen. isInHideArea mirrors this placement with
        // the same dp sizes.
        hideParams.gravity = Gravity.BOTTOM;
    }

    /**
     * 播放隐藏动画
     */
    private void playHideAnimation() {
        // AnimationSet(true) shares one interpolator. The 100 ms duration set on the set applies
        // to both the fade and the shrink.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.setDuration(100);
        animationSet.setFillAfter(true);
        // Shrinks to 80 % around a pivot at 80 % of the logo's width and height, towards its
        // lower-right part.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.80f, Animation.RELATIVE_TO_SELF, 0.80f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // Start notifies the callback; end calls detachBall. A click therefore always removes the
        // ball from the window and saves its position.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onBallHide();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                detachBall();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Hides the outline so only the logo fades and shrinks.
        outImage.setVisibility(View.GONE);
        logoImage.startAnimation(animationSet);
    }

    /**
     * 从侧边恢复悬浮球
     */
    private void restoreFromSide() {
        // Swaps the edge image for the full logo so the hide animation plays on a visible view.
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);
        outImage.setVisibility(View.VISIBLE);
        playHideAnimation();
    }

    /**
     * 移除隐藏区域视图
     */
    private void removeHideView() {
        // Removes the target only if this drag added it. Calling removeView on a view that is not
        // attached would throw.
        if (hideParams != null && isHideViewShown) {
            windowManager.removeView(hideView);
            isHideViewShown = false;
        }
    }

    /**
     * 加载并设置悬浮球图片资源
     * 包括Logo、左、右状态图标
     */
    private void loadBallImages() {
        // 设置本地图片
        logoImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game", activity));
        // Local drawables are set first. Remote images overwrite them only after a successful
        // load, and a failed load leaves the local image.
        leftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_left", activity));
        rightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_right", activity));

        // 加载网络图片
        if (!TextUtils.isEmpty(NoticeConfig.ballLogoUrl)) {
            ImageLoader2.getInstance(activity).loadImage(NoticeConfig.ballLogoUrl, logoImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String url, String msg) {
                }
            });
        }
        if (!TextUtils.isEmpty(NoticeConfig.ballLeftUrl)) {
            ImageLoader2.getInstance(activity).loadImage(NoticeConfig.ballLeftUrl, leftImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String url, String msg) {
                }
            });
        }
        if (!TextUtils.isEmpty(NoticeConfig.ballRightUrl)) {
            ImageLoader2.getInstance(activity).loadImage(NoticeConfig.ballRightUrl, rightImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String url, String msg) {
                }
            });
        }
    }

    /**
     * 销毁悬浮球
     */
    public void destroy() {
        // Cancels both timers before removing the ball so no pending callback updates a removed
        // view.
        dockTimer.cancel();
        positionSaveTimer.cancel();
        if (isAddedToWindow) {
            windowManager.removeView(ballView);
            isShowing = false;
        }
    }

    /**
     * 加载并设置红包样式的悬浮球图片资源
     * 包括Logo、左、右状态图标
     */
    public void loadRedPacketImages() {

        // 设置本地图片
        logoImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_redpacket", activity));
        // Same scheme as loadBallImages, using the red-packet drawables and URLs. attachBall picks
        // it when DotConfig.redPacketEnabled is set.
        leftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_left_redpacket", activity));
        rightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_right_redpacket", activity));

        // 加载网络图片
        if (!TextUtils.isEmpty(NoticeConfig.redPacketLogoUrl)) {
            ImageLoader2.getInstance(activity).loadImage(NoticeConfig.redPacketLogoUrl, logoImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String url, String msg) {
                }
            });
        }
        if (!TextUtils.isEmpty(NoticeConfig.redPacketLeftUrl)) {
            ImageLoader2.getInstance(activity).loadImage(NoticeConfig.redPacketLeftUrl, leftImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String url, String msg) {
                }
            });
        }
        if (!TextUtils.isEmpty(NoticeConfig.redPacketRightUrl)) {
            ImageLoader2.getInstance(activity).loadImage(NoticeConfig.redPacketRightUrl, rightImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String url, String msg) {
                }
            });
        }
    }

    /**
     * 从窗口中移除悬浮球并保存位置信息
     */
    public void detachBall() {
        // Saves the position even when the ball is not attached. Clearing hasNewMessage lets the
        // next attach start the dock countdown.
        dockTimer.cancel();
        positionSaveTimer.cancel();
        hasNewMessage = false;
        DeviceInfo2.saveBallX(activity, ballParams.x);
        DeviceInfo2.saveBallY(activity, ballParams.y);
        if (isAddedToWindow) {
            isAddedToWindow = false;
            windowManager.removeView(ballView);
            isShowing = false;
        }
    }

    /**
     * 恢复悬浮球显示并更新位置
     */
    public void restoreBall() {
        // Acts only when the ball is attached, enabled and has a new message. It re-snaps the ball
        // to its side, shows the message icon, and starts the 3-second positionSaveTimer.
        dockTimer.cancel();
        positionSaveTimer.cancel();
        DeviceInfo2.saveBallX(activity, ballParams.x);
        DeviceInfo2.saveBallY(activity, ballParams.y);

        if (isAddedToWindow && DeviceInfo2.isFloatBallEnabled(activity) && hasNewMessage) {
            // Snaps to the side of the saved x. Example: width 1080 and saved x 540 (not greater
            // than 540) give x 0.
            int x = DeviceInfo2.getBallX(activity) <= (screenWidth / 2) ? 0 : screenWidth;
            int y = DeviceInfo2.getBallY(activity);
            // The reset flag is set when a hide is confirmed, so the ball reappears vertically
            // centred. It is cleared right after being read.
            if (DeviceInfo2.needResetBallY(activity)) {
                // 需要重置时，Y坐标重置为屏幕中间位置
                y = ScreenUtils.getScreenHeight(activity) / 2;
            }
            DeviceInfo2.setNeedResetBallY(activity, false);
            ballParams.x = x;
            ballParams.y = y;
            logoImage.setVisibility(View.VISIBLE);
            outImage.setVisibility(View.VISIBLE);
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            if (MessageSwitch.isEnabled()) {
                layoutMsgPoint(false);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            // On the right half, msgLeftImage (to the left of the ball) shows the "_right"
            // drawables; on the left half, msgRightImage shows the "_left" ones.
            if (ballParams.x > (ScreenUtils.getScreenWidth(activity) / 2)) {
                // 显示朝右的图标
                msgLeftImage.setVisibility(View.VISIBLE);
                if (hasServiceMessage) {
                    msgLeftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_kefu_right", activity));
                } else if (hasGiftMessage) {
                    msgLeftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_gift_right", activity));
                } else if (hasNormalMessage) {
                    msgLeftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_normal_right", activity));
                } else {
                    // With no message-kind flag, the icon keeps its previous image unless
                    // hideMessageIcons hides it.
                    if (hideMessageIcons) {
                        msgLeftImage.setVisibility(View.GONE);
                    }
                }
            } else {
                msgRightImage.setVisibility(View.VISIBLE);
                if (hasServiceMessage) {
                    msgRightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_kefu_left", activity));
                } else if (hasGiftMessage) {
                    msgRightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_gift_left", activity));
                } else if (hasNormalMessage) {
                    msgRightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_normal_left", activity));
                } else {
                    if (hideMessageIcons) {
                        msgRightImage.setVisibility(View.GONE);
                    }
                }
            }
            // Keeps the ball expanded. When positionSaveTimer finishes, it hides the icon and
            // restarts docking.
            isDocked = false;
            positionSaveTimer.start();
            try {
                windowManager.updateViewLayout(ballView, ballParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 打点
            EventTracker.report(activity, DeviceInfo2.getDotUid(activity),
                    "sdkDot", "sdkDot",
                    "ball_index", "", DotConfig.appId, true,
                    EventNames.PageEvents.descriptions.get("ball_index")
            );
        }
    }

    /**
     * 移动悬浮球到指定位置
     *
     * @param x 新的X坐标
     * @param y 新的Y坐标
     */
    private void moveBallTo(float x, float y) {
        // Float coordinates are truncated to int. The position is saved on every move event, so
        // the last drag point survives a detach.
        int lastX = ballParams.x;
        int lastY = ballParams.y;
        ballParams.x = (int) x;
        ballParams.y = (int) y;
        DeviceInfo2.saveBallX(activity, ballParams.x);
        DeviceInfo2.saveBallY(activity, ballParams.y);
        windowManager.updateViewLayout(ballView, ballParams);
    }

    /**
     * 判断指定坐标是否在隐藏区域内
     *
     * @param x X坐标
     * @param y Y坐标
     * @return true表示在隐藏区域内，false表示不在
     */
    private boolean isInHideArea(float x, float y) {
        // Hit rectangle of the hide target, centred horizontally above the bottom margin. Example:
        // density 3 on 1080×2340 gives a 390×270 px box at x 345–735 and y 1980–2250. The bounds
        // are strict and compared with raw screen coordinates.
        int hideWidthPx = DensityUtils.dip2px(activity, hideWidthDp);
        int hideHeightPx = DensityUtils.dip2px(activity, hideHeightDp);
        int hideBottomMarginPx = DensityUtils.dip2px(activity, hideBottomMarginDp);

        int screenCenterX = ScreenUtils.getScreenWidth(activity) / 2;
        int leftBound = screenCenterX - hideWidthPx / 2;
        int rightBound = ScreenUtils.getScreenWidth(activity) / 2 + hideWidthPx / 2;
        int topBound = ScreenUtils.getScreenHeight(activity) - hideHeightPx - hideBottomMarginPx;
        int bottomBound = topBound + hideHeightPx;

        return x > leftBound && x < rightBound && y > topBound && y < bottomBound;
    }

    /**
     * 使用上次的位置重新显示悬浮球
     */
    public void attachBall() {
        // Images are reloaded on every call, even when the ball is already attached.
        if (DotConfig.redPacketEnabled) {
            loadRedPacketImages();
        } else {
            loadBallImages();
        }
        // Attaching does nothing if the ball is already added or has been disabled by a confirmed
        // hide.
        if (!isAddedToWindow && DeviceInfo2.isFloatBallEnabled(activity)) {
            isAddedToWindow = true;
            // Refreshed so a rotation since construction is taken into account when snapping.
            screenWidth = ScreenUtils.getScreenWidth(activity);
            int x = DeviceInfo2.getBallX(activity) <= (screenWidth / 2) ? 0 : screenWidth;
            int y = DeviceInfo2.getBallY(activity);
            if (DeviceInfo2.needResetBallY(activity)) {
                // 需要重置时，Y坐标重置为屏幕中间位置
                y = ScreenUtils.getScreenHeight(activity) / 2;
            }
            DeviceInfo2.setNeedResetBallY(activity, false);
            ballParams.x = x;
            ballParams.y = y;
            if (MessageSwitch.isEnabled()) {
                layoutMsgPoint(false);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            // Both message icons start hidden. setDocked(false) below shows the right one if a
            // message is pending.
            msgLeftImage.setVisibility(View.GONE);
            msgRightImage.setVisibility(View.GONE);
            // The view must be added before setDocked, because setDocked calls updateViewLayout on
            // it.
            windowManager.addView(ballView, ballParams);
            // With a pending message, docking is held off and positionSaveTimer restarts it later.
            // Otherwise the ball folds to the edge after 2 seconds.
            if (hasNewMessage) {
                positionSaveTimer.start();
                setDocked(false);
                dockTimer.cancel();
            } else {
                dockTimer.start();
                setDocked(false);
            }
            isShowing = true;
            // 打点
            EventTracker.report(activity, DeviceInfo2.getDotUid(activity),
                    "sdkDot", "sdkDot",
                    "ball_index", "", DotConfig.appId, true,
                    EventNames.PageEvents.descriptions.get("ball_index")
            );
        }
    }

    /**
     * 处理触摸释放事件
     *
     * @param rawX 触摸点X坐标
     * @param rawY 触摸点Y坐标
     */
    private void handleRelease(float rawX, float rawY) {
        // Dropping on the target detaches the ball first and then asks for confirmation. Keep
        // re-attaches it; confirm disables the ball and flags its y for reset.
        if (isInHideArea(rawX, rawY)) {
            removeHideView();
            detachBall();
            if (exitDialog == null) {
                exitDialog = new HideTipsDialog(activity, new HideTipsDialog.HideTipsListener() {
                    @Override
                    public void onKeepShowing() {
                        attachBall();
                    }

                    @Override
                    public void onHideConfirmed() {
                        DeviceInfo2.setFloatBallEnabled(activity, false);
                        DeviceInfo2.setNeedResetBallY(activity, true);
                    }
                }).showAnim(new ShakeVertical()).dismissAnim(new ZoomOutExit()).dimEnabled(true);
            }
            // Dismissing before showing restarts the dialog and its show animation if it is
            // already open.
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog.show();
        } else {
            removeHideView();
            // Snaps to the nearer edge. Example: width 1080 and x 600 > 540 give targetX 1080,
            // while y is unchanged.
            int targetX = (ballParams.x > (ScreenUtils.getScreenWidth(activity) / 2)) ? ScreenUtils.getScreenWidth(activity) : 0;
            moveBallTo(targetX, ballParams.y);
            // With a pending message the ball stays expanded and positionSaveTimer decides when
            // docking resumes.
            if (!hasNewMessage) {
                dockTimer.start();
            }
        }
    }

    /**
     * Places the 8 dp red dot on the side of the content facing the screen centre. The margin is 2
     * dp for the expanded ball and 30 dp for the docked one; the edge image decides which layout
     * is used.
     */
    private void layoutMsgPoint(boolean isHide) {
        int x = ballParams.x;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(activity, 8), DensityUtils.dip2px(activity, 8));
        if (x > (ScreenUtils.getScreenWidth(activity) / 2)) {
            // 显示在右侧
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (isHide) {
                layoutParams.leftMargin = DensityUtils.dip2px(activity, 30);
            } else {
                layoutParams.leftMargin = DensityUtils.dip2px(activity, 2);
            }
        } else {
            // 显示在左侧
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (isHide) {
                layoutParams.rightMargin = DensityUtils.dip2px(activity, 30);
            } else {
                layoutParams.rightMargin = DensityUtils.dip2px(activity, 2);
            }
        }
        msgPoint.setLayoutParams(layoutParams);
    }

    /**
     * 设置悬浮球吸附状态
     *
     * @param docked true表示吸附到屏幕边缘，false表示正常状态
     */
    private void setDocked(boolean docked) {
        // Docked shows only the edge image facing the screen centre, with the dot moved to match,
        // and stops the dock countdown. Undocked restores the logo and outline.
        if (docked) {
            logoImage.setVisibility(View.GONE);
            outImage.setVisibility(View.GONE);
            if (MessageSwitch.isEnabled()) {
                layoutMsgPoint(true);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            // A ball on the right half uses leftImage, and one on the left half uses rightImage.
            if (ballParams.x > (ScreenUtils.getScreenWidth(activity) / 2)) {
                leftImage.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
            } else {
                leftImage.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
            }
            isDocked = true;
            dockTimer.cancel();
        } else {
            logoImage.setVisibility(View.VISIBLE);
            outImage.setVisibility(View.VISIBLE);
            // Pressed outline while the finger is down. ACTION_UP always sets the normal outline
            // again.
            if (isTouching) {
                outImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_out_press", activity));
            }
            if (MessageSwitch.isEnabled()) {
                layoutMsgPoint(false);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            isDocked = false;
            // The side message icon is shown only when the finger is up, so it does not appear
            // during a press.
            if (hasNewMessage) {
                if (!isTouching) {
                    if (ballParams.x > (ScreenUtils.getScreenWidth(activity) / 2)) {
                        msgLeftImage.setVisibility(View.VISIBLE);
                    } else {
                        msgRightImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Shared by every state change. A failure, such as the view not being attached, is logged
        // and not rethrown.
        try {
            windowManager.updateViewLayout(ballView, ballParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悬浮球触摸事件监听器
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // startX/startY are the touch offset inside the ball. Subtracting them from the raw
        // position keeps the same point of the ball under the finger.
        float startX, startY, currentX, currentY, downX, downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouching = true;
                    startX = event.getX();
                    startY = event.getY();
                    currentX = event.getRawX();
                    currentY = event.getRawY();
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // A touch immediately expands the ball and stops it folding while held.
                    setDocked(false);
                    dockTimer.cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Returning here keeps the ball in place; the press state and ACTION_UP are
                    // still handled.
                    if (hasNewMessage) {
                        //如果有消息不能拖拽
                        return true;
                    }
                    currentX = event.getRawX();
                    currentY = event.getRawY();
                    moveBallTo(currentX - startX, currentY - startY);
                    showHideViewIfNeeded(downX, currentX, downY, currentY);
                    updateHideViewState(currentX, currentY);
                    break;
                case MotionEvent.ACTION_UP:
                    isTouching = false;
                    float upX = event.getRawX();
                    float upY = event.getRawY();
                    // A release within 12 px of the down point on both axes counts as a tap.
                    // Example: down (100, 500), up (108, 495), so it is a click.
                    if ((Math.abs(upX - downX) <= 12) && (Math.abs(upY - downY) <= 12)) {
                        // 触发点击事件
                        removeHideView();
                        // The hide target is removed first, in case a small move before the
                        // release added it.
                        ballView.performClick();
                    } else {
                        handleRelease(upX, upY);
                        setDocked(false);
                    }
                    // Resets the outline set by setDocked while the finger was down.
                    outImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_out", activity));
                    break;
            }
            return true;
        }
    };

    /**
     * 根据滑动距离显示或隐藏隐藏区域
     */
    private void showHideViewIfNeeded(float downX, float currentX, float downY, float currentY) {
        // Runs once per drag: after the target is added, isHideViewShown blocks re-adding it until
        // removeHideView runs.
        if (isHideViewShown || hideParams == null || activity == null) {
            return;
        }
        // Read fresh here rather than from the field, so the current rotation is used.
        int orientation = activity.getResources().getConfiguration().orientation;
        int width = ScreenUtils.getScreenWidth(activity);
        int height = ScreenUtils.getScreenHeight(activity);
        boolean shouldShow = false;
        // Past the 12 px move threshold, either condition shows the target. In portrait that is a
        // horizontal move over 10 dp, or the finger at least 35 dp from the top and bottom edges.
        // Example: density 3, height 2340, moving straight down at y 50 (< 105) shows nothing,
        // while at y 150 it does.
        if (Math.abs(downX - currentX) > 12 || Math.abs(downY - currentY) > 12) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (Math.abs(downY - currentY) > DensityUtils.dip2px(activity, 10)) {
                    shouldShow = true;
                }
                // 贴近左右边缘的横向拖动不显示隐藏区域
                if (currentX >= DensityUtils.dip2px(activity, 35) && currentX <= width - DensityUtils.dip2px(activity, 35)) {
                    shouldShow = true;
                }
            } else {
                if (Math.abs(downX - currentX) > DensityUtils.dip2px(activity, 10)) {
                    shouldShow = true;
                }
                // 贴近上下边缘的纵向拖动不显示隐藏区域
                if (currentY >= DensityUtils.dip2px(activity, 35) && currentY <= height - DensityUtils.dip2px(activity, 35)) {
                    shouldShow = true;
                }
            }

            if (shouldShow) {
                // The content must sit in a RelativeLayout. It is sized with the same dp values
                // that isInHideArea uses, so the drawn target matches the hit rectangle.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hideContent.getLayoutParams();
                layoutParams.width = DensityUtils.dip2px(activity, hideWidthDp);
                layoutParams.height = DensityUtils.dip2px(activity, hideHeightDp);
                layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(activity, hideBottomMarginDp));
                windowManager.addView(hideView, hideParams);
                isHideViewShown = true;
            }
        }
    }

    /**
     * 根据当前位置更新隐藏区域状态
     */
    private void updateHideViewState(float currentX, float currentY) {
        // Only updates a target this drag has shown.
        if (!isHideViewShown || hideParams == null || activity == null) {
            return;
        }
        // Inside the area the icon switches to its closing form and the text turns red. The
        // vibration fires once per entry.
        if (isInHideArea(currentX, currentY)) {
            hideImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_hide_closing", activity));
            hideText.setTextColor(Color.parseColor("#EC6B62"));
            if (canVibrate) {
                VibrateUtils.vibrate(activity, 50L);
                canVibrate = false;
            }
        } else {
            hideImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_hide_close", activity));
            hideText.setTextColor(Color.WHITE);
            canVibrate = true;
        }
        // Pushes the changed image and colour to the hide target's window.
        windowManager.updateViewLayout(hideView, hideParams);
    }

    /**
     * 悬浮球隐藏回调接口
     */
    public interface BallCallback {
        /**
         * Called when the hide animation starts, before the ball is detached.
         */
        void onBallHide();
    }
}
