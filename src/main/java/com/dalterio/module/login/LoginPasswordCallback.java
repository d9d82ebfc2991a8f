package com.dalterio.module.login;

import android.os.Bundle;

import com.dalterio.module.captcha.CaptchaCallback;

/**
 * Captcha result of a saved-account login that the server answered with 22028: once the captcha
 * is solved the welcome banner is shown, and when it closes the login is sent again with the
 * captcha token (CaptchaDialogCallback); a tap on its switch icon opens the switch dialog.
 */
class LoginPasswordCallback extends CaptchaCallback {
    final LoginManager.AutoLoginCallback retryCallback;

    LoginPasswordCallback(LoginManager.AutoLoginCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void onVerified(Bundle bundle) {
        String captToken = bundle.getString("capt_token");
        String verifyTicket = bundle.getString("verify_ticket");
        LoginManager manager = retryCallback.loginManager;
        if (manager.processDialog != null && manager.processDialog.isShowing()) {
            manager.processDialog.dismiss();
        }
        manager.processDialog = new WelcomeDialog(retryCallback.activity, manager.switchAccount, retryCallback.vname,
                new CaptchaDialogCallback(this, verifyTicket, captToken));
        manager.processDialog.show();
    }

    @Override
    public void onCancel() {
        retryCallback.loginManager.switchAccount = false;
        retryCallback.loginManager.showRastarLogin(retryCallback.activity);
    }

    @Override
    public void onError(int code, String message) {
        retryCallback.loginManager.switchAccount = false;
        retryCallback.loginManager.showRastarLogin(retryCallback.activity);
    }
}
