/*
 * Wraps one object; set finds the named field on the object's runtime class or the nearest
 * superclass declaring it, opens it, writes the value and returns the wrapper so calls can chain.
 */
package com.dallevex.mtp.hyns.utils;

import java.lang.reflect.Field;

/**
 * Sets fields of an object by name, private and inherited ones included.
 */
public class Reflect {

    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    public Reflect set(String name, Object value) throws ReflectException {
        try {
            Field field = field(object.getClass(), name);
            field.setAccessible(true);
            field.set(object, value);
            return this;
        } catch (Exception e) {
            // Each failure, such as a missing field, a value of the wrong type or a null wrapped
            // object, surfaces as ReflectException with the cause kept.
            throw new ReflectException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                return t.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached only when no class up to Object declares the name.
        throw new NoSuchFieldException(name + " in " + type.getName());
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
