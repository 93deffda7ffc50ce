/*
 * Delivers one volume value to the plugin's onVolumeChange; the int is fixed at construction, so
 * each queued task reports the volume as it was when created.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class VolumeChangeTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    /** 音量  */
    final int volume;

    VolumeChangeTask(GestureDispatcher registry, VideoPlugin plugin, int volume){
        this.registry = registry;
        this.plugin = plugin;
        this.volume = volume;
    }

    @Override
    public void run() {
        plugin.onVolumeChange(volume);
    }
}
