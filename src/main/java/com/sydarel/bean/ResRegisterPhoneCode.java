/*
 * Answer to registering with a phone code, shaped like ResLoginBase, so it holds login data or
 * strategies.
 */
package com.sydarel.bean;

public class ResRegisterPhoneCode extends ResLoginBase {
}
