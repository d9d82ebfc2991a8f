package com.dalterio.module.login.contract.findpwd;

/**
 * Presenter of the find-password page (FindPwdPage).
 */
public interface FindPwdPresenter {
    void onStart();

    void onStop();

    void checkAccount(String account);

    void sendVerificationCode(String account);
}
