/*
 * Phone-binding screen, told of each step's result, or of a failure with its type.
 */
package com.dalterio.module.account.contract.bind;

public interface PhoneBindView {
    void setPresenter(BindPhonePresenter presenter);

    void onPasswordVerified(String bindToken, String msg);

    void onCodeSent(String msg);

    void onBindSuccess(String msg);

    void onRequestFailed(String type, String msg);
}
