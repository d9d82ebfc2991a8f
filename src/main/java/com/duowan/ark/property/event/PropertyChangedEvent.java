package com.duowan.ark.property.event;

/**
 * A property that changed from one value to another, posted on the event bus.
 */
public class PropertyChangedEvent<T> {
    public final T oldValue;
    public final T newValue;

    public PropertyChangedEvent(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
