/*
 * Runnable that sets the plugin's progress text to the video-fetching hint string; any failure is
 * silently ignored.
 */
package com.nd.hy.android.video.plugins.content;

import com.nd.hy.android.video.R;

class ProgressTextUpdater implements Runnable {
    final OnContentLoadingPlugin plugin;

    ProgressTextUpdater(OnContentLoadingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        try {
            // String.format with no arguments returns the pattern with its format specifiers
            // applied; a stray % in the resource throws and is caught below.
            String hint = String.format(plugin.getContext().getResources().getString(R.string.plt_vd_get_video));
            plugin.mTvProgress.setText(hint);
        } catch (Exception ignored) {
        }
    }
}
