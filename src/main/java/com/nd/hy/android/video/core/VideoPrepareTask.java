/*
 * Hands the VideoState given at construction to the plugin's onVideoPrepare when run, so a queued
 * prepare notice keeps the state value it was created with.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;

class VideoPrepareTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;

    final VideoState state;

    VideoPrepareTask(GestureDispatcher registry, VideoPlugin plugin, VideoState state){
        this.registry = registry;
        this.plugin = plugin;
        this.state = state;
    }

    @Override
    public void run() {
        plugin.onVideoPrepare(state);
    }
}
