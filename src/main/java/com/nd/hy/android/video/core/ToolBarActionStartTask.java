/*
 * Signals the start of a toolbar action through the plugin's onToolBarActionStart when run; the
 * plugin has to implement ToolBarListener for the cast in run() to succeed.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;

class ToolBarActionStartTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;

    ToolBarActionStartTask(GestureDispatcher registry, VideoPlugin plugin){
        this.registry = registry;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ((ToolBarListener)plugin).onToolBarActionStart();
    }
}
