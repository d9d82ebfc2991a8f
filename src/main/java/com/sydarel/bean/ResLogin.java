/*
 * Answer to a login; it adds nothing to ResLoginBase's login data and strategies.
 */
package com.sydarel.bean;

public class ResLogin extends ResLoginBase {
}
