package com.dalterio.module.floatwindow.data;

/**
 * Whether the gift page has something unread.
 */
public class GiftState {
    public static boolean value;
}
