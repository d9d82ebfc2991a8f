/*
 * Each Reflect pairs a Type with a value that may be null; each operation returns a new wrapper or
 * itself, so calls chain and end in get. rawType reduces the Type to a Class used by process,
 * create and the static lookup in call, while call searches the value's own runtime class when
 * there is one. Reflective failures are rethrown as ReflectException holding the cause.
 */
package com.dallevex.mtp.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Reflection in chains: on(class or class name) wraps a class, on(class, value) a value meant as
 * that class, of(type, value) a value read as that type; create() makes an instance, call()
 * invokes a method, process() checks the value against its type, get() unwraps.
 */
public class Reflect {

    private final Type type;
    private final Object object;

    private Reflect(Type type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Reflect on(Class<?> type) {
        return new Reflect(type, null);
    }

    public static Reflect on(Class<?> type, Object object) {
        return new Reflect(type, object);
    }

    public static Reflect on(String className) {
        try {
            return on(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static Reflect of(Type type, Object object) {
        return new Reflect(type, object);
    }

    /**
     * Any other Type, such as a type variable or generic array, counts as Object, which accepts
     * every value.
     */
    private Class<?> rawType() {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof java.lang.reflect.ParameterizedType) {
            return (Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    /** Checks that the value (null passes) is an instance of the type. */
    public Reflect process() {
        // E.g. of(String.class, 5).process() throws, while of(Number.class, 5) passes.
        if (object != null && !rawType().isInstance(object)) {
            throw new ReflectException(new ClassCastException(object.getClass().getName() + " is not " + type));
        }
        return this;
    }

    /** The value itself when it is already of the class, else a new instance made from it. */
    public Reflect create() {
        Class<?> cls = rawType();
        if (object != null && cls.isInstance(object)) {
            return this;
        }
        try {
            if (object == null) {
                // setAccessible is not called here, so a private no-arg constructor fails with
                // IllegalAccessException inside ReflectException.
                return new Reflect(cls, cls.getDeclaredConstructor().newInstance());
            }
            // Takes the first one-argument constructor whose parameter accepts the value, boxing
            // primitive parameters so an Integer matches int; declared constructors come in no
            // fixed order, so which of several matches wins is not defined.
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && wrap(params[0]).isInstance(object)) {
                    c.setAccessible(true);
                    return new Reflect(cls, c.newInstance(object));
                }
            }
            throw new NoSuchMethodException(cls.getName() + "(" + object.getClass().getName() + ")");
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /** A new instance from the no-arg constructor, made accessible first when asked. */
    public Reflect create(boolean accessible) {
        try {
            Constructor<?> c = rawType().getDeclaredConstructor();
            if (accessible) {
                c.setAccessible(true);
            }
            return new Reflect(rawType(), c.newInstance());
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /** Calls the named method (static when there is no value) and wraps its result. */
    public Reflect call(String name, Object... args) {
        Object[] arguments = args == null ? new Object[0] : args;
        // The runtime class can be a subclass of the wrapped type; without a value only static
        // methods qualify.
        Class<?> cls = object != null ? object.getClass() : rawType();
        try {
            for (Class<?> t = cls; t != null; t = t.getSuperclass()) {
                for (Method m : t.getDeclaredMethods()) {
                    // The first method up the class chain matching by name, argument count and
                    // argument types is invoked.
                    if (m.getName().equals(name) && fits(m.getParameterTypes(), arguments)
                            && (object != null || Modifier.isStatic(m.getModifiers()))) {
                        m.setAccessible(true);
                        Object result = m.invoke(object, arguments);
                        // For a null result the type is the declared return type, e.g. void.class
                        // for a void method.
                        return new Reflect(result == null ? m.getReturnType() : result.getClass(), result);
                    }
                }
            }
            throw new NoSuchMethodException(cls.getName() + "." + name);
        } catch (Exception e) {
            // An exception thrown by the called method arrives as InvocationTargetException, so it
            // is the cause of this exception's cause.
            throw new ReflectException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        // Unchecked: a wrong T fails with ClassCastException only where the caller assigns the
        // result.
        return (T) object;
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // Null arguments are skipped, so they fit any parameter.
            if (args[i] != null && !wrap(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        // E.g. wrap(int.class) is Integer.class; the only primitive left at the end is void,
        // mapped to Void.
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
