/*
 * Creates the value once, from the first call's argument, using double-checked locking; a null
 * result is not kept, so create runs again on the next call.
 */
package com.dallevex.berry.utils;

public abstract class LazyValue<T, V> {
    private volatile T value;

    public final T getValue(V v) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(v);
                }
            }
        }
        return value;
    }

    protected abstract T create(V v);

}
