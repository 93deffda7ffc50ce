package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

/**
 * Delivers a loading position captured at construction; it is a float here, unlike seek positions.
 */
class VideoLoadingTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final float position;

    VideoLoadingTask(GestureDispatcher registry, VideoPlugin plugin, float position){
        this.registry = registry;
        this.plugin = plugin;
        this.position = position;
    }

    @Override
    public void run() {
        plugin.onVideoLoading(position);
    }
}
