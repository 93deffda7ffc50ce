/*
 * Carries no payload and calls onVideoPlayStart on the plugin it captured, so a play-start notice
 * can be run later.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class VideoPlayStartTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;

    VideoPlayStartTask(GestureDispatcher registry, VideoPlugin plugin){
        this.registry = registry;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.onVideoPlayStart();
    }
}
