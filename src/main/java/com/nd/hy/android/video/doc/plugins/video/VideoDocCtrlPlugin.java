/*
 * Keeps one button in step with the player. A click becomes pause, replay from the start, or play,
 * depending on the player's state at that moment. The player's start, pause, finish and try-play
 * callbacks set the button's selected flag. The button is looked up in onBindView, so clicks and
 * callbacks depend on that having run first.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.view.View;
import android.widget.ImageButton;

import com.nd.android.lesson.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.OnTryPlayListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * The play/pause button: pauses a playing video, plays any other; it shows "pause" (selected) while the video plays.
 * When the part that may be played ends, it shows "play".
 */
public class VideoDocCtrlPlugin extends VideoPlugin implements View.OnClickListener, OnTryPlayListener {

    private ImageButton mBtnPlay;

    public VideoDocCtrlPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        mBtnPlay = (ImageButton) findViewById(R.id.btn_play_pause);
        mBtnPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (getVideoPlayer().getVideoState() == VideoState.Playing) {
            pause();
        } else if (getVideoPlayer().getVideoState() == VideoState.Finish) {
            replay(0);
        } else {
            play();
        }
    }

    @Override
    public void onVideoPlayStart() {
        mBtnPlay.setSelected(true);
    }

    @Override
    public void onVideoPause() {
        mBtnPlay.setSelected(false);
    }

    @Override
    public void onVideoFinish(VideoState state) {
        mBtnPlay.setSelected(false);
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long expectedLength) {
        return false;
    }

    @Override
    public void onTryPlay(Video video, long millis, boolean user) {
        mBtnPlay.setSelected(false);
    }
}
