/*
 * Collects loading statistics during playback and sends error reports for the video player. Player
 * error events are uploaded at once through one UploadHandler. The constructor starts that
 * handler's monitoring and registers its receivers, and those receivers are unregistered before
 * the app is destroyed. Loading callbacks add up time, count and rate figures, which are reset at
 * each play start. manualUpload combines these figures with the current video's details into a
 * report and uploads it asynchronously.
 */
package com.nd.hy.android.video.plugins;

import android.util.Log;

import com.nd.hy.android.error.log.handler.UploadHandler;
import com.nd.hy.android.error.log.util.ErrorMessageBuilder;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.VideoEventListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

import rx.Subscriber;
import rx.Subscription;

public class VideoErrorLogPlugin extends VideoPlugin implements VideoEventListener {


    public VideoErrorLogPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        // mErrorHandler is already set here because Java runs field initializers right after the
        // super constructor returns, before the rest of this body.
        mErrorHandler.startMonitoring(getActivity());
        mErrorHandler.registerReceivers(getActivity());
    }

    private UploadHandler mErrorHandler = new UploadHandler();

    public static final String TAG = "VideoErrorPlugin";

    @Override
    public void onVideoError(UploadErrorMessage message) {
        mErrorHandler.uploadError(getActivity(), message);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        mErrorHandler.unregisterReceivers(getActivity());

        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoFinish(VideoState state) {
        super.onVideoFinish(state);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }

    /**
     * These statistics cover the current playback and are reset by onVideoPlayStart. A
     * lastLoadingTime of -1 means no loading callback has arrived yet.
     */
    private long loadTimeCount = 0L;
    private long totalLoadTime;
    private long lastLoadingTime = -1L;
    private float averageLoadRate = 0.0f;

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        // Running average: each new rate is averaged with the previous value
        if (averageLoadRate == 0.0f) {
            averageLoadRate = rate;
        } else {
            averageLoadRate = (averageLoadRate + rate) / 2;
        }
    }

    @Override
    public void onVideoLoading(float buffered) {
        super.onVideoLoading(buffered);
        // Only the gap between consecutive loading callbacks is added. Calls at 1000, 1300 and
        // 1800 ms give a totalLoadTime of 800 and a loadTimeCount of 3, because the first call
        // only records its time.
        if (lastLoadingTime != -1L) {
            totalLoadTime += (System.currentTimeMillis() - lastLoadingTime);
        }
        lastLoadingTime = System.currentTimeMillis();
        loadTimeCount += 1;
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        totalLoadTime = 0L;
        loadTimeCount = 0L;
        lastLoadingTime = -1L;
        averageLoadRate = 0.0f;
    }

    protected Subscription manualUpload(Subscriber<String> subscriber) {
        Subscription subscription = null;
        try {
            UploadErrorMessage errorMessage = new UploadErrorMessage();
            errorMessage.errorMessage = new ErrorMessage();
            errorMessage.errorMessage.message = getRunInfo();

            Video video = getVideoPlayer().getVideo();
            errorMessage.resourceMessage = ErrorMessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
            errorMessage.requestMessage = ErrorMessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", "");
            subscription = mErrorHandler.uploadErrorAsync(getActivity(), subscriber, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        return subscription;
    }

    private String getRunInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        // Uses integer division and guards against a zero count. With the figures above it gives
        // 800 / 3 = 266.
        long averageLoadTime = loadTimeCount != 0 ? totalLoadTime / loadTimeCount : 0;
        stringBuilder.append("")
                .append("\n")
                .append("").append(getTime()).append("/").append(getLength()).append("\n")
                .append("总花费加载时间：").append(totalLoadTime).append("\n")
                .append("").append(loadTimeCount).append("\n")
                .append("").append(averageLoadTime).append("\n")
                .append("").append(averageLoadRate).append("");

        Log.d(TAG, stringBuilder.toString());

        return stringBuilder.toString();
    }


}
