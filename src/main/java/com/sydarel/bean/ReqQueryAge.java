/*
 * Request for an account's age within an app, sent with its token and token type.
 */
package com.sydarel.bean;

public class ReqQueryAge {
    public long uid;
    public int tokenType;
    public String token;
    public String appId;
}
