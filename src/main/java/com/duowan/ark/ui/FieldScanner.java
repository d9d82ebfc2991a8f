/*
 * Walks a host's class chain and passes each declared field, with its declared type, to onField,
 * which does nothing unless overridden.
 */
package com.duowan.ark.ui;

import java.lang.reflect.Field;

/**
 * 注解辅助基类。这个类提供了读取变量的基础实现，子类决定如何处理各个变量。
 * <p/>
 * see ViewFinder
 * see FragmentInjector
 */
@Deprecated
public class FieldScanner<T> {

    protected T host;

    public FieldScanner(T host) {
        this.host = host;
    }

    /**
     * Scans from the host's runtime class upward and stops before the class named rootClass, which
     * must be in that chain.
     */
    public void scanHierarchy(String rootClass) {
        for (Class<?> cls = host.getClass(); !cls.getName().equals(rootClass); cls = cls.getSuperclass()) {
            scanClass(cls);
        }
    }

    protected void scanClass(Class<?> cls) {
        Field[] fields = cls.getDeclaredFields();
        if (fields == null) {
            return;
        }
        for (Field field : fields) {
            onField(field.getType(), field);
        }
    }

    protected void onField(Class<?> fieldClass, Field field) {
        // Deliberately empty.
    }
}
