package com.dalterio.module.account.bean;

/**
 * The profile fields the account page checks for completeness ("未设置" when not set).
 */
public class AccountInfo {
    public String nickname;
    public String gender;
    public String birthday;
    public String address;
    public String email;
}
