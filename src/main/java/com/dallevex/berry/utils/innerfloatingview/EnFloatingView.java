package com.dallevex.berry.utils.innerfloatingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dallevex.berry.gamecenter.FloatingCouponManager;
import com.dallevex.berry.login.common.util.ResourceUtils;

/**
 * The game centre's ball: the icon with, beside it, the coupon banner (left or right) and the small
 * coupon badge, which FloatingCouponManager fills.
 */
public class EnFloatingView extends FloatingMagnetView {

    private final View mIcon;

    public EnFloatingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("hyberry_floating_view"), this, true);
        mIcon = findViewById(ResourceUtils.getViewId("floating_icon"));
    }

    /** A click on the coupon is a click on the ball: it opens the game centre. */
    public void onCouponClick() {
        onClick();
    }

    /** With the badge up, the icon keeps its full size on the edge instead of hiding half. */
    public void onShowSmallCoupon() {
        if (mIcon != null) {
            mIcon.setAlpha(1f);
        }
        moveToEdge();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FloatingCouponManager.getInstance().onAttach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FloatingCouponManager.getInstance().onDetach();
    }

    @Override
    protected void onMoveEnd() {
        FloatingCouponManager.getInstance().onFloatingViewMoveEnd();
    }
}
