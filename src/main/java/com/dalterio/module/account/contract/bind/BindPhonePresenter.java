package com.dalterio.module.account.contract.bind;

/**
 * Binding a phone: the account password first (answering a bind token), then an SMS code, then
 * the bind.
 */
public interface BindPhonePresenter {
    void start();

    void stop();

    void verifyPassword(String password);

    void sendVerifyCode(String phone, String accountType);

    void bindPhone(String phone, String code, String bindToken, String accountType);
}
