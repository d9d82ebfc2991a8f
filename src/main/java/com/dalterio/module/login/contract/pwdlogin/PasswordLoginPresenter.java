package com.dalterio.module.login.contract.pwdlogin;

/**
 * Presenter of the phone + password page (PasswordLoginPage).
 */
public interface PasswordLoginPresenter {
    void onStart();

    void onStop();

    void loginWithPassword(String account, String password);
}
