/*
 * Defers a call to the plugin's onChecking for the one video captured at construction.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.CheckListener;
import com.nd.hy.android.video.core.model.Video;

class CheckingTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final Video video;

    CheckingTask(GestureDispatcher registry, VideoPlugin plugin, Video video){
        this.registry = registry;
        this.plugin = plugin;
        this.video = video;
    }

    /**
     * run() casts the plugin to CheckListener, so a plugin lacking that interface makes the task
     * throw ClassCastException on whichever thread executes it.
     */
    @Override
    public void run() {
        ((CheckListener)plugin).onChecking(video);
    }
}
