package com.dalterio.module.center.state;

/**
 * What the find-password lookup learnt about the account: a bound phone, a bound id card, and
 * that the account centre must load it again.
 */
public class SessionState {
    public static boolean hasMobile;
    public static boolean hasIdCard;
    public static boolean needReload;
}
