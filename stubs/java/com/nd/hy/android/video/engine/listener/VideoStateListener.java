package com.nd.hy.android.video.engine.listener;

import com.nd.hy.android.video.engine.model.VideoState;

/**
 * Stand-in for the video engine's state callback (the engine is a renderer that is not rebuilt here). While Playing
 * the action is 16 (started or resumed), 17 (buffered, a Float fraction), 18 (position, a Float fraction) or 20 (seek
 * done); Pause comes with 33.
 */
public interface VideoStateListener {

    void onStateChanged(VideoState state, int action, Object data);
}
