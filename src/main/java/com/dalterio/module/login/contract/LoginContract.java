package com.dalterio.module.login.contract;

/**
 * Presenter of the account and phone login pages. The phone page holds it as a
 * {@link com.dalterio.module.login.contract.phone.LoginPresenter}: submitting a phone number sends
 * the SMS code, and tearing the page down cancels the presenter.
 */
public interface LoginContract {

    interface LoginPresenter extends com.dalterio.module.login.contract.phone.LoginPresenter {
        void onStart();

        void onCancel();

        void loginWithAccount(String account, String password);

        void sendSmsCode(String phoneNumber);

        void onResult(String appId, String processId, String verifyCode);

        @Override
        default void submitPhone(String phone) {
            sendSmsCode(phone);
        }

        @Override
        default void onDestroy() {
            onCancel();
        }
    }
}
