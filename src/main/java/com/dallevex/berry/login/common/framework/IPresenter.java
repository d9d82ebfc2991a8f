/*
 * Empty marker interface with no methods, so implementing it demands nothing.
 */
package com.dallevex.berry.login.common.framework;

public interface IPresenter {
}
