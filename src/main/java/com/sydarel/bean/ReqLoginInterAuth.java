/*
 * Login request carrying an app's id and secret with an access token, open id and union id.
 */
package com.sydarel.bean;

public class ReqLoginInterAuth {
    public String appId;
    public String appSecret;
    public String accessToken;
    public String openId;
    public String unionId;
}
