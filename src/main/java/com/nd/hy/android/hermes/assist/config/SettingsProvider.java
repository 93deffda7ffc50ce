/*
 * Looks up the entry under SettingCache.userKey() and falls back to a new SettingInfo when none is
 * stored.
 */
package com.nd.hy.android.hermes.assist.config;

import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;

/**
 * The signed-in user's settings from the one store, SettingCache; fresh ones (remind on) until something is saved.
 */
public class SettingsProvider {

    public static SettingInfo getSettingInfo() {
        SettingInfo info = SettingCache.get(SettingCache.userKey());
        // The fallback is not saved, so each call without a stored entry returns a separate new
        // object.
        return info == null ? new SettingInfo() : info;
    }
}
