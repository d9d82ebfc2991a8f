package com.dalterio.module.floatwindow.data;

/**
 * Whether the service page has something unread.
 */
public class ServiceState {
    public static boolean value;
}
