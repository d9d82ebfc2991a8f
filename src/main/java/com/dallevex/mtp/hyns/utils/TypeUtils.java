/*
 * Turns reflected Type values into classes: getRawType strips generics down to a Class, and
 * getParameterUpperBound picks one type argument, replacing a wildcard by its bound.
 */
package com.dallevex.mtp.hyns.utils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reads the classes out of generic return types.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array of the component's raw class yields the array class, e.g.
            // List<String>[] gives List[].
            return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable such as T has no fixed class here, so it maps to Object.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used; "? super Foo" has Object as its upper bound, so
            // it gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("unexpected type " + type);
    }

    /** The index-th type argument; for "? extends Foo" it is Foo. */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        // E.g. for Map<String, ? extends Number>, index 1 gives Number and index 0 gives String.
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }
}
