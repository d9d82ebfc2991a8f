/*
 * Empty marker interface in the framework package, separate from the interface of the same name in
 * the module package.
 */
package com.dallevex.berry.login.common.framework;

public interface ServicePushObserver {
}
