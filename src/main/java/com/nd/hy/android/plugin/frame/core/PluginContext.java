/*
 * Holds the activity, the host object and the app id shared by one set of plugins. It also builds
 * the PluginManager that loads them, so every plugin is constructed with this same instance.
 */
package com.nd.hy.android.plugin.frame.core;

import android.support.v4.app.FragmentActivity;

/**
 * What the plugins of one host share: the activity, the host itself (a video player, for instance), the app id that
 * keys their dispatcher, and the plugin manager.
 */
public class PluginContext {

    private final FragmentActivity activity;
    private final Object host;
    private final String appId;
    private final PluginManager pluginManager;

    public PluginContext(FragmentActivity activity, Object host, String appId) {
        this.activity = activity;
        this.host = host;
        this.appId = appId;
        // The manager's constructor only stores the reference; nothing reads this context until
        // load is called.
        this.pluginManager = new PluginManager(this);
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Object getHost() {
        return host;
    }

    public String getAppId() {
        return appId;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
