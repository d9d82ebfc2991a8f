/*
 * Holds the AppLoginData that a login answer carries for the account.
 */
package com.sydarel.bean;

public class LoginData {
    private AppLoginData apploginData;

    public AppLoginData getApploginData() {
        return apploginData;
    }
}
