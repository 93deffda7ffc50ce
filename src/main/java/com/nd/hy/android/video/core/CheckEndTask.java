/*
 * Delivers a list of videos to a plugin's onCheckEnd when executed.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.CheckListener;

import java.util.List;

class CheckEndTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final List videos;

    CheckEndTask(GestureDispatcher registry, VideoPlugin plugin, List videos){
        this.registry = registry;
        this.plugin = plugin;
        this.videos = videos;
    }

    /**
     * Requires the plugin to implement CheckListener, or run() fails with ClassCastException; the
     * list is stored as given, so edits made to it before the task runs are visible to the
     * listener.
     */
    @Override
    public void run() {
        ((CheckListener)plugin).onCheckEnd(videos);
    }
}
