package com.dalterio.module.login.contract.reset;

/**
 * View side of the new-password page.
 */
public interface ResetPasswordView {
    void setPresenter(ResetPasswordPresenter presenter);

    void onResetSuccess(String message);

    void onResetFailed(String message);
}
