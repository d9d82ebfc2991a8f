/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.dallevex.berry.login;

public interface LoginInfo {
}
