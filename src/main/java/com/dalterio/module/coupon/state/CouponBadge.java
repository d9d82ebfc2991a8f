package com.dalterio.module.coupon.state;

/**
 * Whether the side menu's coupon entry has something new.
 */
public class CouponBadge {
    public static boolean hasNew;

    public static boolean shouldShow() {
        return hasNew;
    }
}
