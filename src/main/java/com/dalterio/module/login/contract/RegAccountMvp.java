/*
 * Pairs the account register page with its presenter, which registers the account and password and
 * reports back by filling the account field, showing a message, requesting the user id or
 * reporting an error.
 */
package com.dalterio.module.login.contract;

/**
 * Account register page (AccountRegisterPage) and its presenter.
 */
public interface RegAccountMvp {

    interface RegAccountContract {
        void onStart();

        void onStop();

        void regAccount(String account, String password);
    }

    interface RegAccountView {
        void setPresenter(RegAccountContract presenter);

        void fillAccount(String account);

        void showMessage(String msg);

        void requestUserId(String account);

        void onError(int code, String msg);
    }
}
