/*
 * Runnable that hides the plugin's loading view, shows the given string resource in its progress
 * text, then schedules the player's exit.
 */
package com.nd.android.lesson.view.plugin.video;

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
        try {
            plugin.mLoading.setVisibility(View.GONE);
            plugin.mTvProgress.setText(plugin.getContext().getResources()
                    .getString(messageResId));
            // ExitHandler ignores the message code, so this zero message closes the player 3000 ms
            // later.
            plugin.mExitHandler.sendEmptyMessageDelayed(0, 3000L);
        } catch (Exception e) {

        }
    }
}
