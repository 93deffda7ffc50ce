/*
 * Handler that asks the owning plugin's video player to exit whenever any message arrives,
 * whatever its code; any exception thrown by that call is swallowed.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {

    final OnContentLoadingPlugin plugin;

    ExitHandler(OnContentLoadingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            plugin.getVideoPlayer().exit();
        } catch (Exception e) {
        }
    }
}
