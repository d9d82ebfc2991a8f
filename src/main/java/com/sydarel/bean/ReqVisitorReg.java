/*
 * Visitor registration: binds a mobile, SMS code and password to the visitor's open and union ids.
 */
package com.sydarel.bean;

public class ReqVisitorReg {
    public long openId;
    public String token;
    public String mobile;
    public String smsCode;
    public String password;
    public String unionId;
}
