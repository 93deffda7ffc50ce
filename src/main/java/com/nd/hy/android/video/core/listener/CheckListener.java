/*
 * Plugins implementing this take part in notifyChecking, which runs the checking tasks for all of
 * them before any end task.
 */
package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/** A plugin told while the player checks the video it is about to play, and with the checked videos. */
public interface CheckListener {
    void onChecking(Video video);

    void onCheckEnd(List videos);
}
