/*
 * Answer to initialisation; it carries only ResBase's header.
 */
package com.sydarel.bean;

public class ResInit extends ResBase {
}
