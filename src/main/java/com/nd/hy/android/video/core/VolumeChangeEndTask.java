/*
 * Carries no payload and notifies the plugin through onVolumeChangeEnd, so the end of a volume
 * change can be delivered later.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class VolumeChangeEndTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;

    VolumeChangeEndTask(GestureDispatcher registry, VideoPlugin plugin){
        this.registry = registry;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.onVolumeChangeEnd();
    }
}
