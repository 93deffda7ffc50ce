/*
 * Hands a loaded item list to the plugin's onContentLoadingComplete when run; the list is stored
 * as given, without a copy, so it can be null or altered before the task runs.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

import java.util.List;

class ContentLoadingCompleteTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    final List items;

    ContentLoadingCompleteTask(GestureDispatcher registry, VideoPlugin plugin, List items){
        this.registry = registry;
        this.plugin = plugin;
        this.items = items;
    }

    @Override
    public void run() {
        plugin.onContentLoadingComplete(items);
    }
}
