package com.dalterio.module.account.contract.password;

/**
 * Changing the password: the current one is checked first, then the new one is set.
 */
public interface PasswordChangePresenter {
    void start();

    void verifyOldPassword(String oldPassword);

    void changePassword(String newPassword, String oldPassword);

    void release();
}
