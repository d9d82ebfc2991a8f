/*
 * Pairs the SMS code login page with its presenter: the view gets its presenter through
 * setPresenter, the presenter sends codes and logs in, and results come back through the view's
 * callbacks.
 */
package com.dalterio.module.login.contract;

/**
 * SMS code login page (VerificationCodeLoginPage) and its presenter.
 */
public interface LoginCodeMvp {

    interface LoginCodeContract {
        void onStart();

        void onStop();

        void sendLoginCode(String mobile);

        void loginWithCode(String mobile, String code, String password);
    }

    interface LoginCodeView {
        void setPresenter(LoginCodeContract presenter);

        void startCountDown(String msg);

        void onSendFailed(String msg);

        void requestUserId(String phone);

        void onError(int code, String msg);
    }
}
