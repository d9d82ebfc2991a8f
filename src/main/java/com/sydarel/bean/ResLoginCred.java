/*
 * Answer to a credential login, with ResLoginBase's login data and strategies.
 */
package com.sydarel.bean;

public class ResLoginCred extends ResLoginBase {
}
