package com.dalterio.module.login.contract.verify;

/**
 * Presenter of the find-password code page (FindPwdVerifyPage).
 */
public interface FindPwdVerifyPresenter {
    void onStart();

    void onStop();

    void sendFindPwdCode(String mobile);

    void resetPassword(String account, String password, String mobile, String code);
}
