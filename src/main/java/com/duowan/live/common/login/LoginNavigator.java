package com.duowan.live.common.login;

import android.app.Activity;

/**
 * The login screen, under the name the base web view uses.
 */
public final class LoginNavigator {

    private LoginNavigator() {
    }

    public static void openLogin(Activity activity) {
        LoginLauncher.startLogin(activity);
    }
}
