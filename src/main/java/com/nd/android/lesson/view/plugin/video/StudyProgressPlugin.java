/*
 * Tracks the furthest playback position reached and reports study progress when the app is
 * destroyed. The constructor loads the saved record either from the resource's LessonResource
 * extra data or from the JSON extra data of the first repository of a matching download task.
 * onVideoPositionChanged raises the high-water mark, and onVideoFinish and setFinish (called by
 * VideoFinishContinuePlugin) mark completion. onAppDestroy merges these with the saved record and
 * sends the result through StudyProgressHelper.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;

import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.StudyProgressHelper;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习进度同步
 */
public class StudyProgressPlugin extends VideoPlugin {

    /**
     * Highest nonzero position seen. It stays -1 until playback moves, and onAppDestroy uploads
     * nothing while it is -1.
     */
    long current = -1;
    PlatformResource resource;
    PlatformCourseInfo courseInfo;

    long mainId;
    long currentPoint;
    int resourceType;
    boolean isFinish;
    long duration;
    /**
     * Raw saved flag, set only on the download-task path; the LessonResource path stores its flag
     * in isFinish instead.
     */
    int isFinished;

    public StudyProgressPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);

        final Bundle bundle = getVideoPlayer().getArguments();

        if (bundle.containsKey(PlatformResource.class.getSimpleName()) && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            LessonResource lessonResource = resource.getExData()
                    .get(LessonResource.TAG, LessonResource.class);
            if (lessonResource != null) {
                mainId = lessonResource.getMainId();
                currentPoint = lessonResource.getCurrentPoint();
                resourceType = lessonResource.getResourceType();
                isFinish = lessonResource.getIsFinished() == 1;
                duration = lessonResource.getDuration();
            } else {
                // Offline fallback. If parsing throws, fields read before the failing key keep
                // their values and the rest stay 0. A zero mainId then blocks the upload.
                DownloadTask downloadTask = DownloadUtils.findDownloadTask(resource.getType(), resource.getResourceId());
                if (downloadTask != null && !downloadTask.getRepositories().isEmpty()) {
                    String extraData = downloadTask.getRepositories().get(0).getExtraData();
                    try {
                        JSONObject object = new JSONObject(extraData);
                        mainId = object.getLong("MAIN_ID");
                        currentPoint = object.getLong("CURRENT_POINT");
                        resourceType = object.getInt("RESOURCE_TYPE");
                        isFinished = object.getInt("IS_FINISHED");
                        duration = object.getLong("DURATION");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        long position = getTime();
        // Skipping zero keeps current at -1 until real progress, so a reset position cannot enable
        // the upload.
        if (position == 0) {
            return;
        }
        
        if (position > current) {
            current = position;
        }
    }

    @Override
    public void onVideoFinish(VideoState lastState) {
        super.onVideoFinish(lastState);
        if (lastState == VideoState.Finish) {
            isFinish = true;
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        if (current != -1 && mainId != 0 && courseInfo != null) {
            // current is in milliseconds and duration is treated as seconds, so this tests 80%
            // watched. For example, duration 300 gives a threshold of 240000, and a position of
            // 250000 marks the resource finished.
            if (current >= duration * 800L ) {
                isFinish = true;
            }
            long current = currentPoint;
            // This local shadows the field and is in seconds. For example, a saved 120 and a
            // reached 95000 ms give max(120, 95) = 120, so reported progress never goes back.
            current = Math.max(current, this.current / 1000); //获取当前记录的学习时间和当前学习时间的最大值
            int finished = isFinished;
            // Once either the saved flag or this session says finished, 1 is sent, so completion
            // never reverts to 0.
            if (isFinish || finished == 1) {
                finished = 1;
            } else {
                finished = 0;
            }
            StudyProgressHelper.INSTANCE.updateStudyProgress(
                    Long.valueOf(courseInfo.getCourseId()),
                    resourceType,
                    mainId,
                    resource.getTitle(),
                    current,
                    finished,
                    Long.valueOf(resource.getResourceId()));
        }
    }

    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }
}
