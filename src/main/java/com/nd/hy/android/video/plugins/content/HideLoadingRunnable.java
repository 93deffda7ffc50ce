/*
 * Runnable that ends the loading state: it hides the plugin's loading view, shows the given string
 * resource in the progress text, then schedules a message on the plugin's exit handler.
 */
package com.nd.hy.android.video.plugins.content;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final OnContentLoadingPlugin plugin;
    final int messageResId;

    HideLoadingRunnable(OnContentLoadingPlugin plugin, int messageResId) {
        this.plugin = plugin;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        // One try covers all three steps, so if an early step throws, such as an invalid resource
        // id, the later steps are silently skipped.
        try {
            plugin.mLoading.setVisibility(View.GONE);
            plugin.mTvProgress.setText(plugin.getContext().getResources().getString(messageResId));
            // Sends message what 0 after a 3000 ms delay.
            plugin.mExitHandler.sendEmptyMessageDelayed(0, 3000);
        } catch (Exception ignored) {
        }
    }
}
