/*
 * Visitor login request: a type, a token, and the union and open ids.
 */
package com.sydarel.bean;

public class ReqLoginVisitor {
    public int type;
    public String token;
    public String unionId;
    public String openId;
}
