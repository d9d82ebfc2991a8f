package com.duowan.auk.asignal.notify;

/**
 * The signal that a named property was set to a value; slots marked with the name receive it.
 */
public class PropertySet<T> {
    public final String name;
    public final T value;

    public PropertySet(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
