/*
 * Hands the MotionEvent that began a gesture to the plugin's onGestureStart, so the call can run
 * later on whatever executes the task.
 */
package com.nd.hy.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.GestureListener;

class GestureStartTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final MotionEvent event;

    GestureStartTask(GestureDispatcher registry, VideoPlugin plugin, MotionEvent event){
        this.registry = registry;
        this.plugin = plugin;
        this.event = event;
    }

    /**
     * The cast requires the plugin to implement GestureListener; a plugin that does not makes
     * run() throw ClassCastException.
     */
    @Override
    public void run() {
        ((GestureListener)plugin).onGestureStart(event);
    }
}
