/*
 * Answer to visitor registration, carrying login data or further strategies.
 */
package com.sydarel.bean;

public class ResVisitorReg extends ResLoginBase {
}
