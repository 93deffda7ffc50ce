/*
 * Drives the loading view from the player's events. Loading start shows the plugin and its spinner
 * and posts a progress-text updater to the handler. Play start hides the plugin, and an engine
 * error goes through failed with a fixed message. The handler is created in the constructor but
 * the views come from onBindView, so the event callbacks need the view bound first.
 */
package com.nd.hy.android.video.plugins.content;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.VideoEventListener;

/**
 * The loading indicator: shown with its "getting the video" text while the video is opened, gone once it plays; when
 * the video cannot be had (an engine error), failed(messageResId) shows why and the player exits 3 s later.
 */
public class OnContentLoadingPlugin extends VideoPlugin implements VideoEventListener {

    View mLoading;
    TextView mTvProgress;
    Handler mExitHandler;

    public OnContentLoadingPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        mExitHandler = new ExitHandler(this);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        mLoading = findViewById(R.id.pb_loading);
        mTvProgress = (TextView) findViewById(R.id.tv_loading_progress);
    }

    @Override
    public void onContentLoadingStart() {
        super.onContentLoadingStart();
        show();
        mLoading.setVisibility(View.VISIBLE);
        mExitHandler.post(new ProgressTextUpdater(this));
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    @Override
    public void onVideoError(UploadErrorMessage message) {
        failed(R.string.plt_vd_get_video_failed);
    }

    public void failed(int messageResId) {
        show();
        // The message and the exit are left to a posted runnable, so they run after the current
        // callback returns rather than inside it.
        mExitHandler.post(new HideLoadingRunnable(this, messageResId));
    }
}
