package com.dallevex.mtp.hyns.api;

/**
 * Holds the implementation of one NS api.
 */
public class ApiHolderBase<T> {

    private volatile T api;

    public T get() {
        return api;
    }

    public void set(T api) {
        this.api = api;
    }
}
