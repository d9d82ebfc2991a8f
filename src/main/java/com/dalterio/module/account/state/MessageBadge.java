package com.dalterio.module.account.state;

/**
 * Whether the side menu's message entry has something new.
 */
public class MessageBadge {
    public static boolean hasNew;

    public static boolean shouldShow() {
        return hasNew;
    }
}
