/*
 * Writes to SettingCache under userKey(), so the entry belongs to whoever is signed in at the
 * moment of the call.
 */
package com.nd.hy.android.hermes.assist.setting;

import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;

/**
 * Saves the signed-in user's settings in the one store, SettingCache.
 */
public class SettingManager {

    public static void save(SettingInfo info) {
        SettingCache.save(SettingCache.userKey(), info);
    }
}
