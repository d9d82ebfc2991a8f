/*
 * Declares, on a module type, the ArkModule classes it depends on; it is kept at runtime for
 * reflection and is inherited by subclasses.
 */
package com.duowan.ark.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *声明结点的依赖关系。
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DependsOn {
    public Class<? extends ArkModule>[] depend();
}
