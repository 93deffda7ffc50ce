/*
 * Key–value bag that a platform model carries alongside its own fields. Values live in a HashMap
 * keyed by string. The typed get returns a value only when it is an instance of the class asked
 * for. getPersistentData copies out the Serializable entries so they can be stored elsewhere.
 */
package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Extra data a platform model carries for the app: the app's own models under their TAG, plus values such as
 * "targetId". Everything put here travels with the model (intent extras, download tasks).
 */
public class ExData implements Serializable {

    /**
     * As a HashMap it allows null values, and putting an existing key replaces the old value.
     */
    private final HashMap<String, Object> data = new HashMap<>();

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public <T> T get(String key, Class<T> clazz) {
        Object value = data.get(key);
        // A missing key and a value of another type both give null; get("targetId", String.class)
        // on a stored Long returns null.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    /** The values that can be kept (Serializable ones), e.g. with a download task. */
    public Map<String, Serializable> getPersistentData() {
        // Builds a new map on each call. Non-Serializable values are left out, and so are null
        // values, because instanceof is false for null.
        Map<String, Serializable> persistent = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() instanceof Serializable) {
                persistent.put(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        return persistent;
    }
}
