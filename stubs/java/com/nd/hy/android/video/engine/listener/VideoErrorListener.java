package com.nd.hy.android.video.engine.listener;

/**
 * Stand-in for the video engine's error callback (the engine is a renderer that is not rebuilt here).
 */
public interface VideoErrorListener {

    void onVideoError(int code, String message);
}
