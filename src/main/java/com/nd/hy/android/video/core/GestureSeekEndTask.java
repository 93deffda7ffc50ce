/*
 * Reports the final position of a seek gesture to the plugin's onGestureSeekEnd.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.GestureSeekListener;

class GestureSeekEndTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final long position;

    GestureSeekEndTask(GestureDispatcher registry, VideoPlugin plugin, long position){
        this.registry = registry;
        this.plugin = plugin;
        this.position = position;
    }

    /**
     * Only plugins implementing GestureSeekListener work here; anything else makes run() throw
     * ClassCastException. The position is a long copied at construction.
     */
    @Override
    public void run() {
        ((GestureSeekListener)plugin).onGestureSeekEnd(position);
    }
}
