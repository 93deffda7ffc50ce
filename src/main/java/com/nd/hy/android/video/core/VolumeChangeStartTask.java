/*
 * Passes the volume captured at construction to the plugin's onVolumeChangeStart when run; the int
 * is copied at build time, so later volume changes do not affect it.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class VolumeChangeStartTask implements Runnable {

    final GestureDispatcher registry;
    /** 具体使用者  */
    final VideoPlugin plugin;
    /** 音量  */
    final int volume;

    VolumeChangeStartTask(GestureDispatcher registry, VideoPlugin plugin, int volume){
        this.registry = registry;
        this.plugin = plugin;
        this.volume = volume;
    }

    @Override
    public void run() {
        plugin.onVolumeChangeStart(volume);
    }
}
