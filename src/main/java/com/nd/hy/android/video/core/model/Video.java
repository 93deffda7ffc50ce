/*
 * Holds one video's fixed description and a single playback position that can change; title, id,
 * address and length are set once in the constructor and never change.
 */
package com.nd.hy.android.video.core.model;

import java.io.Serializable;

/**
 * A video the player plays: its title, id, address (URL or local file), length in ms and the last position played
 * (where playing starts, kept up to date while it plays).
 */
public class Video implements Serializable {

    private final String title;
    private final String videoId;
    private final String videoUrl;
    private final long length;
    /**
     * The only field that changes after construction, through setLastPosition; nothing here checks
     * it against length or keeps it non-negative.
     */
    private long lastPosition;

    public Video(String title, String videoId, String videoUrl, long length, long lastPosition) {
        this.title = title;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.length = length;
        this.lastPosition = lastPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getLength() {
        return length;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }
}
