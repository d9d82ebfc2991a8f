/*
 * Asks for the SMS code that visitor registration needs, sent to this mobile.
 */
package com.sydarel.bean;

public class ReqVisitorRegSendSMS {
    public String mobile;
}
