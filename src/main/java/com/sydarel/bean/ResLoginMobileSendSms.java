/*
 * Answer to sending a mobile login SMS, shaped like any ResLoginBase answer.
 */
package com.sydarel.bean;

public class ResLoginMobileSendSms extends ResLoginBase {
}
