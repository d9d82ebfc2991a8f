package com.duowan.ark.bind;

/**
 * A value with its initial value kept: reset and clear both put the initial value back.
 */
public class DependencyProperty<T> {

    private final T initial;
    private volatile T value;

    public DependencyProperty(T initial) {
        this.initial = initial;
        this.value = initial;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public void reset() {
        value = initial;
    }

    public void clear() {
        value = initial;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
