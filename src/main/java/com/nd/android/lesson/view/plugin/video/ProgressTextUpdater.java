/*
 * Runnable that puts a fixed string resource into the plugin's progress text and ignores any
 * exception raised while doing so.
 */
package com.nd.android.lesson.view.plugin.video;

import android.content.res.Resources;

import com.nd.android.lesson.R;

class ProgressTextUpdater implements Runnable {

    final OnContentLoadingPlugin plugin;

    ProgressTextUpdater(OnContentLoadingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        try {
            Resources resources = plugin.getContext().getResources();
            // String.format gets no arguments, so the resource text comes back as it is when it
            // holds no format specifiers.
            String str = String.format(resources.getString(R.string.plt_vd_get_video));
            plugin.mTvProgress.setText(str);
        } catch (Exception e) {

        }
    }
}
