package com.dalterio.module.login.contract;

/**
 * The presenter type PasswordLoginHandler implements; the page holds it as
 * {@link com.dalterio.module.login.contract.pwdlogin.PasswordLoginPresenter}.
 */
public interface PasswordLoginContract {

    interface PasswordLoginPresenter extends com.dalterio.module.login.contract.pwdlogin.PasswordLoginPresenter {
        void onCancel();

        @Override
        default void onStop() {
            onCancel();
        }
    }
}
