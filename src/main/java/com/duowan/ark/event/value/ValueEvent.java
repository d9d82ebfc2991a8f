package com.duowan.ark.event.value;

/**
 * A value that changed, posted on the event bus.
 */
public class ValueEvent<T> {
    public final T value;

    public ValueEvent(T value) {
        this.value = value;
    }
}
