package com.dalterio.module.login.contract;

/**
 * Presenter of the saved-account switch page (SwitchAccountPage).
 */
public interface UsernameLoginContract {

    interface UsernameLoginPresenter {
        void onStart();

        void onCancel();

        void loginWithUsername(String username, String password);
    }
}
