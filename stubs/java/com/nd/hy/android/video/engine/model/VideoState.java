package com.nd.hy.android.video.engine.model;

/**
 * Stand-in for the video engine's playback states (the engine is a renderer that is not rebuilt here).
 */
public enum VideoState {
    Preparing, Playing, Pause, Finish
}
