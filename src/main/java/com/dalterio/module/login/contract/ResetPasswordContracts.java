package com.dalterio.module.login.contract;

/**
 * The presenter type VerifyCodePresenter implements; the page holds it as
 * {@link com.dalterio.module.login.contract.reset.ResetPasswordPresenter}, whose submit verifies
 * the reset token and sets the password.
 */
public interface ResetPasswordContracts {

    interface ResetPasswordPresenter extends com.dalterio.module.login.contract.reset.ResetPasswordPresenter {
        void verifyCode(String account, String password, String code);

        @Override
        default void submitNewPassword(String account, String password, String token) {
            verifyCode(account, password, token);
        }
    }
}
