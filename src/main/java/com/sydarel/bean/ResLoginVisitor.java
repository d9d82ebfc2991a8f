/*
 * Answer to a visitor login: the visitor's union id, access token and open id, plus an int code
 * beside ResBase's header.
 */
package com.sydarel.bean;

public class ResLoginVisitor extends ResBase {
    private String unionId;
    private String accessToken;
    private String openId;
    private int code;

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public int getCode() {
        return code;
    }
}
