package com.dalterio.module.login.contract.findpwd;

/**
 * View side of the find-password page.
 */
public interface FindPwdCallback {
    void setPresenter(FindPwdPresenter presenter);

    void sendVerificationCode(String account);

    void onPhoneCheckFailed(String msg);

    void showErrorMessage(String message);
}
