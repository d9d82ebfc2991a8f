package com.dalterio.module.login.contract.phone;

/**
 * Presenter of the phone login page (UserLoginView).
 */
public interface LoginPresenter {
    void onStart();

    void onDestroy();

    void submitPhone(String phone);
}
