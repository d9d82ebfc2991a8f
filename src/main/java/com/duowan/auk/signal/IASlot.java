package com.duowan.auk.signal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object (ArkUtils.register) that receives the signals sent with
 * ArkUtils.send whose class its one parameter accepts. With a mark it receives only the
 * PropertySet of that name. executorID 1 runs it on the main thread, 0 on the sender's thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IASlot {
    String mark() default "";

    int executorID() default 0;
}
