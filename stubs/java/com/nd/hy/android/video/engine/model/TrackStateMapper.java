package com.nd.hy.android.video.engine.model;

/**
 * Stand-in for the video engine's track-state mapping: whether the opened media has a picture (the engine is a
 * renderer that is not rebuilt here).
 */
public class TrackStateMapper {

    public static final int TRACK_AUDIO = 0;
    public static final int TRACK_VIDEO = 1;

    public static Boolean map(Integer trackState) {
        return trackState == null || trackState != TRACK_AUDIO;
    }
}
