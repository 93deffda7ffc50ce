/*
 * Reports the position at which a seek gesture began to the plugin's onGestureSeekStart when run.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.GestureSeekListener;

class GestureSeekStartTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final long position;

    GestureSeekStartTask(GestureDispatcher registry, VideoPlugin plugin, long position){
        this.registry = registry;
        this.plugin = plugin;
        this.position = position;
    }

    /**
     * run() casts to GestureSeekListener, so the plugin must implement it; the start position is a
     * primitive captured when the task is created.
     */
    @Override
    public void run() {
        ((GestureSeekListener)plugin).onGestureSeekStart(position);
    }
}
