/*
 * Answer to sending a session SMS: only the header, no login data.
 */
package com.sydarel.bean;

public class ResLoginSessionSendSms extends ResBase {
}
