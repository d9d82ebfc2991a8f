package com.dalterio.module.login.contract.verify;

/**
 * View side of the find-password code page.
 */
public interface VerifyCodeView {
    void setPresenter(FindPwdVerifyPresenter presenter);

    void onCodeSent(String message);

    void onCodeError(String message);

    void onSendFailed(String message);

    void onVerifySuccess(String token, String message);
}
