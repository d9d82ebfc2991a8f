package com.dalterio.module.floatwindow.data;

/**
 * What the float window learnt of the logged-in account: binding done, phone and id card bound,
 * profile filled in.
 */
public class SessionState {
    public static boolean bindDone;
    public static boolean mobileBound;
    public static boolean idBound;
    public static boolean profileComplete;
}
