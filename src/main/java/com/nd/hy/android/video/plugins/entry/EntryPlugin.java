/*
 * Entry-point plugin with no behaviour of its own; it only passes its context and entry up to
 * VideoPlugin.
 */
package com.nd.hy.android.video.plugins.entry;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

/**
 * 插件入口类
 */
public class EntryPlugin extends VideoPlugin {

    public EntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
