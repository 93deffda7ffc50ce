/*
 * Carries no payload and only signals onContentLoadingStart to the plugin it was built with, so
 * the call can be queued and run later.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class ContentLoadingStartTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;

    ContentLoadingStartTask(GestureDispatcher registry, VideoPlugin plugin){
        this.registry = registry;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.onContentLoadingStart();
    }
}
