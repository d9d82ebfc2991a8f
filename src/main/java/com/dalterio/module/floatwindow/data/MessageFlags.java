package com.dalterio.module.floatwindow.data;

/**
 * Which kinds of new message the ball has to point at: service replies, gifts, notices, and the
 * permission page.
 */
public class MessageFlags {
    public static boolean serviceFlag;
    public static boolean giftFlag;
    public static boolean normalFlag;
    public static boolean hideFlag;
}
