/*
 * Answer to a phone-and-SMS login, with ResLoginBase's login data and strategies.
 */
package com.sydarel.bean;

public class ResLoginPhoneSms extends ResLoginBase {
}
