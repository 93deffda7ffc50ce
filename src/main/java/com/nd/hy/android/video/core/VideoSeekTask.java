/*
 * Stores a seek position as a long and passes it to the plugin's onVideoSeek when executed, with
 * no clamping or validation in between.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class VideoSeekTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final long position;

    VideoSeekTask(GestureDispatcher registry, VideoPlugin plugin, long position){
        this.registry = registry;
        this.plugin = plugin;
        this.position = position;
    }

    @Override
    public void run() {
        plugin.onVideoSeek(position);
    }
}
