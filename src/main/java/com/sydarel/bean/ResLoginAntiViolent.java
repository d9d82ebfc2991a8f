/*
 * Login answer type with only ResLoginBase's fields, kept as its own class.
 */
package com.sydarel.bean;

public class ResLoginAntiViolent extends ResLoginBase {
}
