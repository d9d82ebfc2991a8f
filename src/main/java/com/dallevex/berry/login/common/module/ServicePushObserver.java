/*
 * Empty marker interface, and the element type of HySignalServiceModule's observer list, since
 * that class resolves the name in this package.
 */
package com.dallevex.berry.login.common.module;

public interface ServicePushObserver {
}
