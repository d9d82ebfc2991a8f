/*
 * Callbacks the phone login presenter uses to tell its page about errors, failures, verification
 * results and the user id, and to switch it to account login.
 */
package com.dalterio.module.login.contract.phone;

/**
 * View side of the phone login page.
 */
public interface LoginCallback2 {
    void setPresenter(LoginPresenter presenter);

    void onError(int code, String msg);

    void onFailed(int code, String msg);

    void onVerifySuccess(String msg);

    void onVerifyFailed(int code, String msg);

    void onVerifyError(int code, String msg);

    void requestUserId(String userId);

    void switchToAccountLogin();
}
