/*
 * Carries one step of a seek gesture, a position and a delta, to the plugin's onGestureSeek.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.GestureSeekListener;

class GestureSeekTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final long position;
    final long delta;

    GestureSeekTask(GestureDispatcher registry, VideoPlugin plugin, long position, long delta){
        this.registry = registry;
        this.plugin = plugin;
        this.position = position;
        this.delta = delta;
    }

    /**
     * Both longs are passed in the order the constructor received them; the plugin must implement
     * GestureSeekListener or run() throws ClassCastException.
     */
    @Override
    public void run() {
        ((GestureSeekListener)plugin).onGestureSeek(position, delta);
    }
}
