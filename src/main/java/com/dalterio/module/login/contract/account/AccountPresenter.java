package com.dalterio.module.login.contract.account;

/**
 * Presenter of the find-password account page (FindPwdAccountPage).
 */
public interface AccountPresenter {
    void onStart();

    void onStop();

    void checkAccount(String account);

    void sendVerifyCode(String account);
}
