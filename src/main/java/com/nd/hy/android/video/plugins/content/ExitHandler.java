/*
 * Android Handler that, on any message, tells the plugin's video player to exit; any exception is
 * swallowed, including one from a missing player.
 */
package com.nd.hy.android.video.plugins.content;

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
        } catch (Exception ignored) {
        }
    }
}
