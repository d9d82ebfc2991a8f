package com.duowan.live.common.login;

import android.app.Activity;

import com.dallevex.berry.login.LoginHelper;

/**
 * Opens the login screen of the channel account, for pages that need a signed-in user.
 */
public final class LoginLauncher {

    private LoginLauncher() {
    }

    public static void startLogin(Activity activity) {
        if (activity != null) {
            LoginHelper.showLogin(activity);
        }
    }
}
