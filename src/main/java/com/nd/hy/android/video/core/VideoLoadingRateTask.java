/*
 * Stores a loading rate as a float and passes it unchanged to the plugin's onVideoLoadingRate when
 * executed; the task does no scaling or range check of its own.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class VideoLoadingRateTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final float rate;

    VideoLoadingRateTask(GestureDispatcher registry, VideoPlugin plugin, float rate){
        this.registry = registry;
        this.plugin = plugin;
        this.rate = rate;
    }

    @Override
    public void run() {
        plugin.onVideoLoadingRate(rate);
    }
}
