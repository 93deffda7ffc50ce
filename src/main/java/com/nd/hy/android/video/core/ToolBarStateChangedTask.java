/*
 * Passes the toolbar visibility flag captured at construction to the plugin's
 * onToolBarStateChanged.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;

class ToolBarStateChangedTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final boolean visible;

    ToolBarStateChangedTask(GestureDispatcher registry, VideoPlugin plugin, boolean visible){
        this.registry = registry;
        this.plugin = plugin;
        this.visible = visible;
    }

    /**
     * The plugin must implement ToolBarListener; the boolean is a copy, so the listener sees the
     * visibility as it was when the task was built.
     */
    @Override
    public void run() {
        ((ToolBarListener)plugin).onToolBarStateChanged(visible);
    }
}
