package com.dalterio.module.account.state;

/**
 * What the player has done in the account centre this session: opened the profile, completed it,
 * looked at the account-safety hints.
 */
public class SessionState {
    public static boolean profileOpened;
    public static boolean accountComplete;
    public static boolean safePointsDone;

    /**
     * The account-safety entry still shows its hint dot.
     */
    public static boolean needSafeHint() {
        return !safePointsDone;
    }

    /**
     * The account entry shows a dot while the profile is incomplete and not yet opened, or the
     * safety hints are pending.
     */
    public static boolean shouldShow() {
        return (!accountComplete && !profileOpened) || needSafeHint();
    }
}
