/*
 * Writes int values into a private SharedPreferences file through the application context. apply()
 * updates memory at once and writes to disk in the background.
 */
package com.nd.hy.android.hermes.assist.store;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.FrameAppContext;

/**
 * Small values kept across starts, in the app's preferences file "key_value_store".
 */
public class KeyValueStore {

    private static final String NAME = "key_value_store";

    public static void put(String key, int value) {
        FrameAppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }
}
