/*
 * Marks methods with event names, kept at runtime; ReceiveEventsAnn reads the default {""} as no
 * names.
 */
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ReceiveEvents {
    String[] name() default {""};
}
