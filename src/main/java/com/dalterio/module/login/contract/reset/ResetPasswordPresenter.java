package com.dalterio.module.login.contract.reset;

/**
 * Presenter of the new-password page (FindPwdResetPage).
 */
public interface ResetPasswordPresenter {
    void onStart();

    void onStop();

    void submitNewPassword(String account, String password, String token);
}
