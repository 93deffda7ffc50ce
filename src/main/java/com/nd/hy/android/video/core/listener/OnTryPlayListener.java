/*
 * On a finish, GestureDispatcher calls onTryPlay on implementers with user set to false, after all
 * finish tasks; millis is the player's time at that moment.
 */
package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.video.core.model.Video;

/**
 * A plugin told when the part of a video that may be played has been played (the whole video, for a bought one);
 * user is true when the user stopped it.
 */
public interface OnTryPlayListener {
    boolean onBeforeTryPlay(Video video, long expectedLength);

    void onTryPlay(Video video, long millis, boolean user);
}
