/*
 * Reflection walks up from the target's own class through its superclasses, stopping before
 * Object, and copies each matching Bundle entry into the marked field. The screen bases call this
 * before their hooks run.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

/**
 * Fills the fields marked {@link Restore} of a screen from a Bundle (intent extras or arguments).
 */
final class FieldRestorer {

    static void restore(Object target, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                // An empty annotation value falls back to the field's name as the key.
                String key = restore.value().isEmpty() ? field.getName() : restore.value();
                // A missing key leaves the field at its current value.
                if (!bundle.containsKey(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // setAccessible lets private fields be set. A value of the wrong type makes
                    // field.set throw IllegalArgumentException, which is not caught here.
                    field.set(target, bundle.get(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot restore " + field, e);
                }
            }
        }
    }
}
