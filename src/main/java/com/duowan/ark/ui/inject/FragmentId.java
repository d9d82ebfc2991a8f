/*
 * Runtime annotation that carries a fragment id on a field or class; Injector reads it only from
 * Fragment-typed fields.
 */
package com.duowan.ark.ui.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Inherited
public @interface FragmentId {
    int value();
}
