package com.dalterio.module.login.contract.pwdlogin;

/**
 * View side of the phone + password page.
 */
public interface PasswordLoginCallback {
    void setPresenter(PasswordLoginPresenter presenter);

    void onPhoneReceived(String phone);

    void onError(int code, String msg);

    void onShow();

    void onHide();
}
