/*
 * Answer to sending the visitor-registration SMS: only the header.
 */
package com.sydarel.bean;

public class ResVisitorRegSendSMS extends ResBase {
}
