/*
 * Password screen: gets the verified old password for the change step, success or errors.
 */
package com.dalterio.module.account.contract.password;

public interface PasswordChangeView {
    void setPresenter(PasswordChangePresenter presenter);

    void onVerifySuccess(String oldPwd, String successMsg);

    void onChangeSuccess(String successMsg);

    void showError(String errInfo);
}
