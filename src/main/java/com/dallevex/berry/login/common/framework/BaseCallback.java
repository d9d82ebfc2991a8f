/*
 * Integer status constants shared by callbacks: zero for success, one for error and two for none.
 */
package com.dallevex.berry.login.common.framework;

public class BaseCallback {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int NONE = 2;
}
