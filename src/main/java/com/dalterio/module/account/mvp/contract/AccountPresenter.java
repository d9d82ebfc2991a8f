/*
 * Account centre presenter: loads user, VIP, profile and safety data and handles sign-in, password
 * checks and third-party login.
 */
package com.dalterio.module.account.mvp.contract;

/**
 * Presenter of the account centre's main page.
 */
public interface AccountPresenter {
    void start();

    void refresh();

    void loadUserInfo();

    void loadVipInfo();

    void loadAccountInfo();

    void loadSafeInfo();

    void checkSignIn();

    void signIn();

    void checkPassword();

    void requestThirdLogin(String account);
}
