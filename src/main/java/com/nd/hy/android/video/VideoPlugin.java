/*
 * Base class for the plugins a VideoPlayer loads. It reaches the player by casting the context's
 * host, and its control methods forward to that player. The player asks the boolean hooks in
 * configuration order, and the first true stops that step. The event methods are empty, so a
 * subclass overrides only the ones it needs.
 */
package com.nd.hy.android.video;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.List;

/**
 * A plugin of the video player: reaches the player that hosts it, may stop a play from starting (the onBefore* hooks
 * return true to do so) and hears the player's events.
 */
public abstract class VideoPlugin extends Plugin {

    public VideoPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    public VideoPlayer getVideoPlayer() {
        // The host must be a VideoPlayer; under any other host this cast fails on the first call.
        return (VideoPlayer) getPluginContext().getHost();
    }

    public Video getVideo() {
        return getVideoPlayer().getVideo();
    }

    /** Position in ms. */
    public long getTime() {
        return getVideoPlayer().getTime();
    }

    /** Length in ms. */
    public long getLength() {
        return getVideoPlayer().getLength();
    }

    public float getRate() {
        return getVideoPlayer().getRate();
    }

    public void setRate(float rate) {
        getVideoPlayer().setRate(rate);
    }

    public void play() {
        getVideoPlayer().play();
    }

    public void pause() {
        getVideoPlayer().pause();
    }

    public void replay(long position) {
        getVideoPlayer().replay(position);
    }

    public boolean isFullScreen() {
        return getVideoPlayer().isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        getVideoPlayer().setFullScreen(fullScreen);
    }

    // ---- hooks ----

    /** Before the engine starts; true keeps it from starting until someone calls play(). */
    public boolean onBeforeVideoPlayStart() {
        // The default lets the engine open; a plugin returning true here is not told again until
        // play() is called once more.
        return false;
    }

    /** Before a video is opened; true keeps it from being opened. */
    public boolean onBeforeVideoPlay(Video video, long startPosition) {
        return false;
    }

    /**
     * Called once, from onDestroyView, before any plugin gets onAppDestroy; the player ignores the
     * return value.
     */
    public boolean onBeforeAppDestroy() {
        return false;
    }

    public void onAppDestroy() {
    }

    /**
     * Called on every plugin before the player leaves full screen or exits; it cannot stop either.
     */
    public void onBackPressed() {
    }

    /**
     * Called after the orientation and height have changed and a relayout has been requested.
     */
    public void onModeChanged(Mode mode) {
    }

    // ---- events ----

    public void onVideoPlayStart() {
    }

    public void onVideoPause() {
    }

    public void onVideoPrepare(VideoState state) {
    }

    public void onVideoSeek(long position) {
    }

    public void onVideoFinish(VideoState state) {
    }

    /**
     * Called on each progress update, after the video's last position has been set to the current
     * time; getTime gives that position.
     */
    public void onVideoPositionChanged() {
    }

    public void onVideoLoading(float buffered) {
    }

    public void onVideoLoadingRate(float rate) {
    }

    /**
     * Receives the position the engine was asked to open at.
     */
    public void onAfterVideoPlay(Video video, long position) {
    }

    /**
     * Brightness on a 0–255 scale: window brightness × 255, or 128 when the window follows the
     * system setting.
     */
    public void onBrightnessChangeStart(int brightness) {
    }

    public void onContentLoadingStart() {
    }

    public void onContentLoadingComplete(List items) {
    }

    /**
     * Volume is on the music stream's own scale, from 0 up to that stream's maximum.
     */
    public void onVolumeChangeStart(int volume) {
    }

    public void onVolumeChange(int volume) {
    }

    /**
     * Sent only when a volume drag ends.
     */
    public void onVolumeChangeEnd() {
    }
}
