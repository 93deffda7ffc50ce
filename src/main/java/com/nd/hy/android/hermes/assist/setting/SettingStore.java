/*
 * Forwards to SettingManager.save, so both names write the same userKey() entry in SettingCache.
 */
package com.nd.hy.android.hermes.assist.setting;

import com.nd.hy.android.hermes.assist.model.SettingInfo;

/**
 * The name the download screen saves the settings under; the same store as SettingManager.
 */
public class SettingStore {

    public static void save(SettingInfo info) {
        SettingManager.save(info);
    }
}
