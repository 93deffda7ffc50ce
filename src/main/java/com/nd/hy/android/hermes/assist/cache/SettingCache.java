/*
 * Reads and writes SettingInfo objects by string key through an ObjectCache named "SETTINGS" over
 * the application context. userKey() joins the user id and the project id, so each user and
 * project pair gets its own entry.
 */
package com.nd.hy.android.hermes.assist.cache;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.config.AssistConfig;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;

/**
 * The one store of the settings: SettingInfo by key, kept on disk. The signed-in user's settings are under
 * userKey() ("CACHE_IS_REMIDE_LIVE" + user id + project id), where SettingManager, SettingStore and SettingsProvider
 * keep and read them.
 */
public class SettingCache {

    /**
     * A new ObjectCache is built on every call, so get and save share only what is stored under
     * "SETTINGS".
     */
    private static ObjectCache<String, SettingInfo> cache() {
        return new ObjectCache<>(FrameAppContext.getContext(), "SETTINGS", SettingInfo.class);
    }

    public static String userKey() {
        return "CACHE_IS_REMIDE_LIVE" + AssistModule.INSTANCE.getUserState().getUserId()
                + AssistConfig.getInstance().getProjectId();
    }

    public static SettingInfo get(String key) {
        return cache().get(key);
    }

    public static void save(String key, SettingInfo info) {
        cache().put(key, info);
    }
}
