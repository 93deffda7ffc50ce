/*
 * Signals the end of a toolbar action to the plugin's onToolBarActionEnd; with no payload, the
 * task only needs the plugin to implement ToolBarListener, or run() throws ClassCastException.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;

class ToolBarActionEndTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;

    ToolBarActionEndTask(GestureDispatcher registry, VideoPlugin plugin){
        this.registry = registry;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ((ToolBarListener)plugin).onToolBarActionEnd();
    }
}
