/*
 * Captures a plugin, a video and a playback position so that the plugin's onAfterVideoPlay can run
 * later as a Runnable, with all three arguments fixed when the task is built.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;

class AfterVideoPlayTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final Video video;
    final long position;

    AfterVideoPlayTask(GestureDispatcher registry, VideoPlugin plugin, Video video, long position){
        this.registry = registry;
        this.plugin = plugin;
        this.video = video;
        this.position = position;
    }

    @Override
    public void run() {
        plugin.onAfterVideoPlay(video, position);
    }
}
