/*
 * Declares a video plugin that adds nothing to VideoPlugin and passes its context and entry to the
 * base constructor.
 */
package com.nd.hy.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

public class VideoNotePlugin extends VideoPlugin {
    public VideoNotePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }
}
