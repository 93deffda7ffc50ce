/*
 * Defers a full-screen notification: the flag captured at construction is handed to the plugin's
 * onBeforeFullScreen when the task runs.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.FullScreenListener;

class BeforeFullScreenTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final boolean fullScreen;

    BeforeFullScreenTask(GestureDispatcher registry, VideoPlugin plugin, boolean fullScreen){
        this.registry = registry;
        this.plugin = plugin;
        this.fullScreen = fullScreen;
    }

    /**
     * The plugin must also implement FullScreenListener; otherwise the cast in run() throws
     * ClassCastException when the task executes, not when it is built.
     */
    @Override
    public void run() {
        ((FullScreenListener)plugin).onBeforeFullScreen(fullScreen);
    }
}
