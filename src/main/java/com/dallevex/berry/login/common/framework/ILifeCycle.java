/*
 * Empty marker interface for lifecycle participants; LifeCycleAdapter implements it.
 */
package com.dallevex.berry.login.common.framework;

public interface ILifeCycle {
}
