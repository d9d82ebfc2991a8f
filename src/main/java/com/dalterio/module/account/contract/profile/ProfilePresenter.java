/*
 * Profile presenter: loads account info and saves sex, birthday and address.
 */
package com.dalterio.module.account.contract.profile;

public interface ProfilePresenter {
    void start();

    void stop();

    void loadUserInfo();

    void setSex(String sex);

    void setBirthday(String birthday);

    void setAddress(String address);
}
