package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

/**
 * Delivers the buffered fraction (a Float from the engine) captured at construction to onVideoLoading.
 */
class VideoLoadingTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final float buffered;

    VideoLoadingTask(GestureDispatcher registry, VideoPlugin plugin, float buffered){
        this.registry = registry;
        this.plugin = plugin;
        this.buffered = buffered;
    }

    @Override
    public void run() {
        plugin.onVideoLoading(buffered);
    }
}
