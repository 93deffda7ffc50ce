/*
 * A marker for fields only, kept at run time so it can be read by reflection.
 */
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen field that is filled from the intent extras (activities) or the arguments
 * (fragments) under this key; the default key is the field's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Restore {
    String value() default "";
}
