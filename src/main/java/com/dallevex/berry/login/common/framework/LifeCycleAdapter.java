/*
 * Abstract ILifeCycle implementation that forces subclasses to supply onStart and onStop.
 */
package com.dallevex.berry.login.common.framework;

public abstract class LifeCycleAdapter implements ILifeCycle {
    public abstract void onStart();

    public abstract void onStop();
}
