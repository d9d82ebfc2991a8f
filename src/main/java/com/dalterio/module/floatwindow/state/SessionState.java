package com.dalterio.module.floatwindow.state;

/**
 * The find-password flow's marks for the float window: the flow was opened from the login, and a
 * password reset is waiting to be finished.
 */
public class SessionState {
    public static boolean forgetPwdFlow;
    public static boolean pwdResetPending;
}
