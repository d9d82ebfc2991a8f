/*
 * Runtime field annotation giving a view id; the default 0 makes Injector derive the id from the
 * field name.
 */
package com.duowan.ark.ui.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewId {

    int value() default 0;

}
