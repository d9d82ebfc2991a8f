package com.dalterio.module.account.state;

/**
 * The "more" entry shows a dot while an entry folded into it has something new; an entry with
 * its own place in the side bar clears its share.
 */
public class MoreBadge {
    public static boolean couponNew;
    public static boolean giftNew;
    public static boolean msgNew;
    public static boolean serviceNew;

    public static boolean shouldShow() {
        return couponNew || giftNew || msgNew || serviceNew;
    }
}
