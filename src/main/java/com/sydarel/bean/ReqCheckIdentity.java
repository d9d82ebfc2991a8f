/*
 * Request for an account's real-name status in an app, sent with its token.
 */
package com.sydarel.bean;

public class ReqCheckIdentity {
    public long uid;
    public int tokenType;
    public String token;
    public String appId;
}
