/*
 * Forwards the MotionEvent that ended a gesture to the plugin's onGestureEnd when run.
 */
package com.nd.hy.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.GestureListener;

class GestureEndTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final MotionEvent event;

    GestureEndTask(GestureDispatcher registry, VideoPlugin plugin, MotionEvent event){
        this.registry = registry;
        this.plugin = plugin;
        this.event = event;
    }

    /**
     * The plugin has to implement GestureListener for the cast to succeed; the event object is
     * kept as given, so the listener sees its contents as they are at run time.
     */
    @Override
    public void run() {
        ((GestureListener)plugin).onGestureEnd(event);
    }
}
