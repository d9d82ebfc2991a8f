package com.dalterio.module.account.state;

/**
 * Whether the side menu's gift entry has something new.
 */
public class GiftBadge {
    public static boolean hasNew;

    public static boolean shouldShow() {
        return hasNew;
    }
}
