package com.dallevex.mtp.hyns;

import java.lang.reflect.Method;

/**
 * Turns a call into what a service method returns (an Observable, a Single ...).
 */
public interface NSCallAdapter<R, T> {

    R adapt(T call);

    abstract class Factory {
        /** The adapter for the method's return type, or null when this factory has none. */
        public abstract NSCallAdapter get(Method method);
    }
}
