package com.dalterio.module.floatwindow.data;

/**
 * Whether the normal page has something unread.
 */
public class NormalState {
    public static boolean value;
}
