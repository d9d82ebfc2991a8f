/*
 * Answer to a second authentication step, holding ResLoginBase's login data or strategies.
 */
package com.sydarel.bean;

public class ResLoginSecondAuth extends ResLoginBase {
}
