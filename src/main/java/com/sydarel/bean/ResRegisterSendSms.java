/*
 * Answer to sending a registration SMS, in ResLoginBase's shape.
 */
package com.sydarel.bean;

public class ResRegisterSendSms extends ResLoginBase {
}
