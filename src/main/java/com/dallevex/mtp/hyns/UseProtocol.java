package com.dallevex.mtp.hyns;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the protocol (registered with NS.registerProtocol) that builds, sends and decodes the
 * calls of a service interface obtained from NS.get.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UseProtocol {
    Class<? extends NSHttpProtocol> value();
}
