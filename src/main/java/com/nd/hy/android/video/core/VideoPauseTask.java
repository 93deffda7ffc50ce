/*
 * Carries no payload and calls the plugin's onVideoPause, so a pause notice can be queued and
 * delivered to the plugin later.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class VideoPauseTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;

    VideoPauseTask(GestureDispatcher registry, VideoPlugin plugin){
        this.registry = registry;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.onVideoPause();
    }
}
