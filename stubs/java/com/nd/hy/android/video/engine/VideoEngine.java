package com.nd.hy.android.video.engine;

import android.view.ViewGroup;

import com.nd.hy.android.video.engine.widget.VideoView;

/**
 * Stand-in for the video engine object a player holds (the engine is a renderer that is not rebuilt here): it is
 * bound to the VideoView the content layout holds and answers for it.
 */
public class VideoEngine {

    private VideoView videoView;

    public void onBindView(VideoView view, ViewGroup parent) {
        videoView = view;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public Integer getTrackState() {
        return videoView == null ? null : videoView.getTrackState();
    }
}
