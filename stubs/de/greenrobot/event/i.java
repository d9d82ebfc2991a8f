// Stand-in for the greenrobot EventBus library's subscribe annotation under its obfuscated name
// "i", which part of the code uses beside Subscribe; the bus treats both alike.
package de.greenrobot.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface i {
    ThreadMode threadMode() default ThreadMode.PostThread;
}
