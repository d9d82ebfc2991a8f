package com.sydarel.bean;

import java.util.Map;

/** The logged-in account: uid, passport, the open id for this app and the app's own keys (unionid, accessToken). */
public class AppLoginData {
    private long uid;
    private String passport;
    public long hyOpenId;
    public Map<String, String> thirdParams;

    public long getUid() {
        return uid;
    }

    public String getPassport() {
        return passport;
    }
}
