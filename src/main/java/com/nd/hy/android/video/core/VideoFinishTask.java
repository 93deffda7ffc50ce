/*
 * Delivers the VideoState given at construction to the plugin's onVideoFinish when the task runs,
 * so a finish notice can be queued and delivered later with its original state.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;

class VideoFinishTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final VideoState state;

    VideoFinishTask(GestureDispatcher registry, VideoPlugin plugin, VideoState state){
        this.registry = registry;
        this.plugin = plugin;
        this.state = state;
    }

    @Override
    public void run() {
        plugin.onVideoFinish(state);
    }
}
