/*
 * Wraps either a Class, whose fields are set as static, or an instance, whose fields are set on
 * that object. create turns a class wrapper into an instance wrapper, and set returns the same
 * wrapper, so calls chain, e.g. Reflect.on(X.class).create().set("a", 1).get().
 */
package com.dallevex.berry.login.webview.jssdk.jssdk.extra;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** Creates objects and sets their fields (declared anywhere up the class chain) by reflection. */
public class Reflect {

    private final Object object;
    /**
     * True means set targets null, that is, static fields.
     */
    private final boolean isClass;

    private Reflect(Object object, boolean isClass) {
        this.object = object;
        this.isClass = isClass;
    }

    public static Reflect on(Class<?> clazz) {
        return new Reflect(clazz, true);
    }

    public static Reflect on(Object object) {
        // A Class passed as an object is treated like on(Class).
        return new Reflect(object, object instanceof Class);
    }

    /** A new instance made with the no-argument constructor. */
    public Reflect create() throws Exception {
        // getDeclaredConstructor also finds non-public constructors, and setAccessible makes a
        // private one callable.
        Constructor<?> constructor = type().getDeclaredConstructor();
        constructor.setAccessible(true);
        return new Reflect(constructor.newInstance(), false);
    }

    public Reflect set(String name, Object value) throws Exception {
        Class<?> type = type();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // With a null target an instance field throws NullPointerException, so class
                // wrappers only work for static fields.
                field.set(isClass ? null : object, value);
                return this;
            } catch (NoSuchFieldException e) {
                // Only a missing field moves the search to the superclass; other reflection errors
                // reach the caller.
                type = type.getSuperclass();
            }
        }
        // Reached once the chain has passed Object without a match.
        throw new NoSuchFieldException(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        // The cast is unchecked, so a wrong T fails at the caller's assignment.
        return (T) object;
    }

    private Class<?> type() {
        return isClass ? (Class<?>) object : object.getClass();
    }
}
