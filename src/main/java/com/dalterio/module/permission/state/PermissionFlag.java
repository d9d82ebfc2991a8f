/*
 * Process-wide pending flag; isPending reads it and clearPending resets it to false.
 */
package com.dalterio.module.permission.state;

public class PermissionFlag {

    public static boolean pending;

    public static boolean isPending() {
        return pending;
    }

    public static void clearPending() {
        pending=false;
    }
}
