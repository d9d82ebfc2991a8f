package com.dalterio.module.account.state;

/**
 * Whether the side menu's service entry has something new.
 */
public class ServiceBadge {
    public static boolean hasNew;

    public static boolean shouldShow() {
        return hasNew;
    }
}
