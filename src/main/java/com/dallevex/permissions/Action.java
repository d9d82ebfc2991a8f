package com.dallevex.permissions;

/**
 * Callback that receives one value of type T.
 */
public interface Action<T> {

    /**
     * Do something.
     *
     * @param data the data.
     */
    void accept(T data);
}
