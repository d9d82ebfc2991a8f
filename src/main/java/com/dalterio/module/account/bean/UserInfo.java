/*
 * Account identity: user id and display name, both as strings.
 */
package com.dalterio.module.account.bean;

public class UserInfo {
    public String userId;
    public String userName;
}
