/*
 * Shows a coupon banner beside a floating icon view, then shrinks it to a small badge, based on
 * the latest red-point info. New info goes through updateRedPointInfo or handleRedPointInfo. If no
 * view is attached yet, a pending flag holds the info until onAttach supplies the view through a
 * weak reference. With a view present, the banner appears at once if the view sits at an edge;
 * otherwise the view is moved there and onFloatingViewMoveEnd shows it. showCoupon arms a
 * three-second runnable that hides the banner and, unless the user clicked, posts showSmallCoupon;
 * the view reads the show flags through isCouponShow, isSmallCouponShow and onTouchEvent.
 */
package com.dallevex.berry.gamecenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.EventBusUtil;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.CouponAlertInfo;
import com.dallevex.berry.network.jce.SdkRedPointInfo;
import com.dallevex.berry.report.ReportInterface;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.berry.utils.innerfloatingview.EnFloatingView;
import com.dallevex.berry.utils.innerfloatingview.FloatingMagnetView;
import com.dallevex.berry.utils.innerfloatingview.FloatingViewController;
import com.dallevex.mtp.api.MTPApi;

import java.lang.ref.WeakReference;

public class FloatingCouponManager {
    /**
     * Volatile so that, with the double-checked lock below, another thread never sees a partly
     * constructed instance.
     */
    private static volatile FloatingCouponManager instance = null;

    /**
     * Held weakly so this process-wide singleton does not keep the view and its Context alive;
     * onDetach sets it to null.
     */
    private WeakReference<EnFloatingView> floatingViewRef;
    private SdkRedPointInfo redPointInfo;

    /**
     * True from the moment showCoupon adds the banner until hideCoupon removes it; it blocks a
     * second banner and makes onTouchEvent report touches as consumed.
     */
    private boolean couponShowing = false;
    /**
     * Set by showSmallCoupon and cleared only by onDetach; hideCoupon leaves it alone.
     */
    private boolean smallCouponShowing = false;
    /**
     * Set when handleRedPointInfo asks the view to move to an edge; onFloatingViewMoveEnd consumes
     * it once.
     */
    private boolean pendingShowCoupon = false;
    /**
     * Set when info arrives with no view attached; onAttach clears it and replays the stored info.
     */
    private boolean pendingRedPointBind = false;
    /**
     * Reset on each showCoupon and set by either click path; hideRunnable reads it to decide
     * whether to show the small badge.
     */
    private boolean userClickedCoupon = false;

    private FloatingCouponManager() {
    }

    public static FloatingCouponManager getInstance() {
        if (instance == null) {
            // The lock is FloatingViewController's class object, so this creation shares that
            // monitor with any other code locking on the same class.
            synchronized (FloatingViewController.class) {
                if (instance == null) {
                    instance = new FloatingCouponManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns without doing anything when there is no view, the view has no Context, a banner is
     * already up, or the info lacks a name or button text.
     */
    private void showCoupon() {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "showCoupon");
        if (floatingViewRef == null) {
            return;
        }
        EnFloatingView floatingView = floatingViewRef.get();
        if (floatingView == null || floatingView.getContext() == null) {
            return;
        }
        if (couponShowing) {
            MTPApi.LOGGER.info(BerryConfig.couponTag, "isCouponShow");
            return;
        }
        if (redPointInfo == null || TextUtils.isEmpty(redPointInfo.name) || TextUtils.isEmpty(redPointInfo.buttonText)) {
            MTPApi.LOGGER.info(BerryConfig.couponTag, "redPointInfo null");
            return;
        }
        Context context = floatingView.getContext();
        View v = null;
        ViewGroup viewGroup = null;
        // Both the banner layout and the container it goes into follow the side the floating view
        // is docked on.
        if (floatingView.isOnRightSide()) {
            v = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("hyberry_floating_coupon_right"), null, false);
            viewGroup = floatingView.findViewById(ResourceUtils.getViewId("floating_icon_right"));
        } else {
            v = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("hyberry_floating_coupon_left"), null, false);
            viewGroup = floatingView.findViewById(ResourceUtils.getViewId("floating_icon_left"));

        }
        TextView couponText = v.findViewById(ResourceUtils.getViewId("coupon_text"));
        couponText.setText(redPointInfo.name);
        TextView actionBtnText = v.findViewById(ResourceUtils.getViewId("action_btn_text"));
        actionBtnText.setText(redPointInfo.buttonText);

        final ViewGroup finalViewGroup = viewGroup;
        // Returning true makes the container consume the touches its banner child does not handle,
        // so they are not passed back to the parent floating view.
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MTPApi.LOGGER.info(BerryConfig.couponTag, "floating_icon_right/left onTouch");
                return true;
            }
        });

        // Clearing first keeps at most one banner in the container.
        viewGroup.removeAllViews();
        viewGroup.addView(v);
        viewGroup.setVisibility(View.VISIBLE);
        couponShowing = true;
        userClickedCoupon = false;
        // The icon gets a temporary click listener; each exit path (banner click, icon click,
        // timeout) removes it and makes the icon unclickable again.
        final View floatingIcon = floatingView.findViewById(ResourceUtils.getViewId("floating_icon"));
        // Runs 3000 ms after the banner is shown unless a click cancels it; the small badge
        // follows only a timeout, never a click.
        final Runnable hideRunnable = new Runnable() {

            @Override
            public void run() {
                MTPApi.LOGGER.info(BerryConfig.couponTag, "showSmallCouponRunnable");
                hideCoupon(finalViewGroup);
                floatingIcon.setOnClickListener(null);
                floatingIcon.setClickable(false);
                if (!userClickedCoupon) {
                    postShowSmallCoupon();
                }
            }
        };
        // Banner click: records the click, hides the banner, notifies the view, disarms the icon,
        // and cancels hideRunnable so it cannot hide again or show the small badge. It then posts
        // a report event with code 2.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MTPApi.LOGGER.info(BerryConfig.couponTag, "floating coupon view on click");
                userClickedCoupon = true;
                hideCoupon(finalViewGroup);
                floatingView.onCouponClick();
                floatingIcon.setOnClickListener(null);
                floatingIcon.setClickable(false);
                floatingView.removeCallbacks(hideRunnable);
                EventBusUtil.post(new ReportInterface.FloatCouponEvent(2, getCouponType()));
            }
        });
        // Same steps as the banner click, but this path posts no report event.
        floatingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MTPApi.LOGGER.info(BerryConfig.couponTag, "floating icon view on click");
                userClickedCoupon = true;
                hideCoupon(finalViewGroup);
                floatingView.onCouponClick();
                floatingIcon.setOnClickListener(null);
                floatingIcon.setClickable(false);
                floatingView.removeCallbacks(hideRunnable);
            }
        });
        // Report event with code 1 marks the banner being shown; getCouponType gives 0 if the info
        // was cleared.
        EventBusUtil.post(new ReportInterface.FloatCouponEvent(1, getCouponType()));
        floatingView.postDelayed(hideRunnable, 3 * 1000);
    }

    /**
     * Defers showSmallCoupon to a later message on the view's queue; showSmallCoupon checks the
     * weak reference again because the view may be gone by then.
     */
    private void postShowSmallCoupon() {
        if (floatingViewRef == null || floatingViewRef.get() == null) {
            return;
        }
        floatingViewRef.get().post(new Runnable() {
            @Override
            public void run() {
                showSmallCoupon();
            }
        });
    }

    /**
     * Replaces the contents of floating_icon_container with the small badge, aligned to the docked
     * side and labelled by coupon type.
     */
    private void showSmallCoupon() {
        if (floatingViewRef == null || floatingViewRef.get() == null) {
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.couponTag, "showSmallCoupon");
        smallCouponShowing = true;
        EnFloatingView floatingView = floatingViewRef.get();
        floatingView.onShowSmallCoupon();
        View v = LayoutInflater.from(floatingView.getContext()).inflate(ResourceUtils.getLayoutId("hyberry_floating_coupon_small"), null, false);
        // Inflating with a null parent usually leaves no layout params, so the fallback supplies
        // WRAP_CONTENT FrameLayout params for the gravity to go on.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (floatingView.isOnRightSide()) {
            layoutParams.gravity = Gravity.RIGHT;
        } else {
            layoutParams.gravity = Gravity.LEFT;
        }
        v.setLayoutParams(layoutParams);
        TextView couponText = v.findViewById(ResourceUtils.getViewId("coupon_small_text"));
        if (redPointInfo != null) {
            // Only types 1 and 2 set a label; any other type, or null info, keeps the layout's
            // default text.
            if (redPointInfo.type == 1 /*1.优惠券，2.红包*/) {
                couponText.setText("券");
            } else if (redPointInfo.type == 2) {
                couponText.setText("红包");
            }
        }
        ViewGroup viewGroup = floatingView.findViewById(ResourceUtils.getViewId("floating_icon_container"));
        viewGroup.removeAllViews();
        viewGroup.addView(v);
        viewGroup.setVisibility(View.VISIBLE);
    }


    public boolean isSmallCouponShow() {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "isSmallCouponShow " + smallCouponShowing);
        return smallCouponShowing;
    }

    /**
     * Resets both show flags and drops the view, but keeps redPointInfo and the pending flags, so
     * a later onAttach can still replay a pending bind.
     */
    public void onDetach() {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "onDetach");
        couponShowing = false;
        smallCouponShowing = false;
        floatingViewRef = null;

    }

    public void onFloatingViewMoveEnd() {
        // The flag is cleared before showCoupon, so a later move end does not show the banner
        // again.
        if (pendingShowCoupon) {
            MTPApi.LOGGER.info(BerryConfig.couponTag, "onFloatingViewMoveEnd showCoupon");
            pendingShowCoupon = false;
            showCoupon();
        }
    }

    /**
     * 处理红点事件
     */
    void handleRedPointInfo(SdkRedPointInfo redPointInfo) {
        // Stored even when no view exists, so onAttach can replay it from this field.
        this.redPointInfo = redPointInfo;
        FloatingMagnetView floatingView = null;
        if (floatingViewRef != null) {
            floatingView = floatingViewRef.get();
        }
        if (floatingView == null) {
            pendingRedPointBind = true;
            return;
        }
        // At an edge the banner shows now; otherwise the show waits for the move to finish.
        if (floatingView.isAttachedToEdge()) {
            showCoupon();
        } else {
            pendingShowCoupon = true;
            floatingView.moveToEdge();
        }
    }

    public boolean isCouponShow() {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "isCouponShow " + couponShowing);
        return couponShowing;
    }


    /**
     * Replaces any earlier view reference, then replays info that arrived while no view was
     * attached.
     */
    public void onAttach(EnFloatingView floatingView) {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "onAttach");
        floatingViewRef = new WeakReference<>(floatingView);
        if (pendingRedPointBind) {
            pendingRedPointBind = false;
            handleRedPointInfo(this.redPointInfo);
        }
    }


    /**
     * The action argument is not read; the result depends only on whether the banner is showing.
     */
    public boolean onTouchEvent(int action) {
        if (isCouponShow()) {
            MTPApi.LOGGER.info(BerryConfig.couponTag, "onTouchEvent FloatingCouponManager true");
            return true;
        } else {
            MTPApi.LOGGER.info(BerryConfig.couponTag, "onTouchEvent FloatingCouponManager false");
            return false;
        }
    }

    /**
     * Returns 0 when no info has been stored.
     */
    public int getCouponType() {
        return redPointInfo != null ? redPointInfo.type : 0;
    }

    public SdkRedPointInfo getRedPointInfo() {
        return redPointInfo;
    }

    /**
     * Undoes showCoupon's container changes, including the consuming touch listener;
     * smallCouponShowing is not touched.
     */
    private void hideCoupon(ViewGroup viewGroup) {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "hideCoupon");
        viewGroup.removeAllViews();
        viewGroup.setOnTouchListener(null);
        viewGroup.setVisibility(View.GONE);
        couponShowing = false;
    }

    public void openAlertLink(CouponAlertInfo couponAlertInfo) {
        // Does nothing when the info or its link is null or empty.
        if (couponAlertInfo == null || TextUtils.isEmpty(couponAlertInfo.alertLink)) {
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.couponTag, "open alert link " + couponAlertInfo.alertLink);
        WebLauncher.openBerryWebPage(couponAlertInfo.alertLink);
    }

    /**
     * Whenever a floating view exists, the countdown is stopped first, even if the new info is
     * null. With no view, non-null info is kept and bound once onAttach runs.
     */
    public void updateRedPointInfo(SdkRedPointInfo redPointInfo) {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "redPointInfo" + redPointInfo);
        // The check goes through FloatingViewController rather than floatingViewRef, so a view can
        // exist here while this manager still holds no reference to it.
        if (FloatingViewController.get().getView() != null) {
            FloatingViewManager floatingViewManager = ArkModuleLocator.getModule(FloatingViewManager.class);
            if (floatingViewManager != null) {
                floatingViewManager.stopCountDown();
            }
            // A null value returns after the countdown stop and leaves the previously stored info
            // in place.
            if (redPointInfo == null) {
                MTPApi.LOGGER.info(BerryConfig.couponTag, "redPointInfo == null ");
                return;
            }
            handleRedPointInfo(redPointInfo);
        } else {
            MTPApi.LOGGER.info(BerryConfig.couponTag, "FloatingView.get().getView() == null ");
            // Only non-null info is kept, and neither handleRedPointInfo nor pendingShowCoupon is
            // involved until onAttach runs.
            if (redPointInfo != null) {
                this.redPointInfo = redPointInfo;
                pendingRedPointBind = true;
            }
        }
    }
}
