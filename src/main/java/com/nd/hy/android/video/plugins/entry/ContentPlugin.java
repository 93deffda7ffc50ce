/*
 * Video plugin that binds the layout's video view and its parent to the player engine when
 * created. After playback starts, it reads the engine's track state to decide whether the content
 * is video. When it is not, the audio background image is shown in place of the video view. The
 * track state is read on an IO thread, and the views change on the main thread.
 */
package com.nd.hy.android.video.plugins.entry;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.core.listener.FullScreenListener;
import com.nd.hy.android.video.engine.widget.VideoView;

/**
 * 内容插件，负责绑定视频播放控件
 */
public class ContentPlugin extends VideoPlugin implements FullScreenListener {

    /** 视频控制父层 */
    private ViewGroup      mParentView;
    /** 视频播放控件 */
    private VideoView      mVideoView;
    /** 音频背景图 */
    private SimpleDraweeView mSimpleDraweeView;

    public ContentPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);
        mVideoView = (VideoView) findViewById(R.id.vv_video);

        // Binding is skipped when there is no player or engine, which leaves the video view
        // unbound.
        if (getVideoPlayer() != null && getVideoPlayer().getEngine() != null) {
            getVideoPlayer().getEngine().onBindView(mVideoView, mParentView);
        }

        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_audio_background);
    }

    @Override
    public void onBeforeFullScreen(boolean isFullScreen) {
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        try {
            // subscribeOn applies to the whole chain above it, so getTrackState runs on the IO
            // scheduler. VideoModelMapper turns the state into true for video. Errors reach
            // StackTraceAction, and the catch below only covers exceptions thrown while the chain
            // is being built.
            rx.Observable.just((Object) null)
                    .map(n -> getVideoPlayer().getEngine().getTrackState())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(VideoModelMapper.getInstance())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(isVideo -> {
                        // Only the non-video case changes any views; for a video track the views
                        // keep their current visibility.
                        if (!isVideo) {
                            showDefaultBackground();
                        }}, StackTraceAction.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Swaps visibility so the background image replaces the video surface; nothing in this class
     * switches it back.
     */
    private void showDefaultBackground() {
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }
}
