/*
 * Only plugins implementing this are included in notifyFullScreen, which runs before the player
 * changes state.
 */
package com.nd.hy.android.video.core.listener;

/** A plugin told before the player enters or leaves full screen. */
public interface FullScreenListener {
    void onBeforeFullScreen(boolean isFullScreen);
}
