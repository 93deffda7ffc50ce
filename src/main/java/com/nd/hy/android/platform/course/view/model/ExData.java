package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Extra data a platform model carries for the app: the app's own models under their TAG, plus values such as
 * "targetId". Everything put here travels with the model (intent extras, download tasks).
 */
public class ExData implements Serializable {

    private final HashMap<String, Object> data = new HashMap<>();

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public <T> T get(String key, Class<T> clazz) {
        Object value = data.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    public Map<String, Object> getPersistentData() {
        return data;
    }
}
