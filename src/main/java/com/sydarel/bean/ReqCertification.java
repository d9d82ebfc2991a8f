/*
 * Request to certify an account's real name and ID number for an app.
 */
package com.sydarel.bean;

public class ReqCertification {
    public long uid;
    public int tokenType;
    public String token;
    public String appId;
    public String realName;
    public String idCard;
}
