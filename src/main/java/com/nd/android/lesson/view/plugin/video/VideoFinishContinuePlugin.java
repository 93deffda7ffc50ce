/*
 * Shows the end-of-video panel with a "study complete" button and a "study next" button. The
 * constructor reads course and resource from the player arguments and the saved finished flag,
 * from LessonResource or from the download task's JSON extra data, and notes offline mode.
 * onBindView decides which button shows. onClick either marks completion in StudyProgressPlugin
 * and swaps the buttons, or plays the next resource.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频学习完成
 */
public class VideoFinishContinuePlugin extends VideoPlugin implements View.OnClickListener {

    PlatformCourseInfo courseInfo;
    PlatformResource resource;
    View mBtnStudyComplete;
    View mBtnStudyNext;
    /**
     * 1 means already finished. It stays 0 when no record is found or parsing fails.
     */
    int isFinished;
    boolean isOffline;

    public VideoFinishContinuePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        final Bundle bundle = getVideoPlayer().getArguments();

        if (bundle.containsKey(PlatformResource.class.getSimpleName()) && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            LessonResource lessonResource = resource.getExData().get(LessonResource.TAG, LessonResource.class);
            if (lessonResource != null) {
                isFinished = lessonResource.getIsFinished();
            } else {
                DownloadTask downloadTask = DownloadUtils.findDownloadTask(resource.getType(), resource.getResourceId());
                if (downloadTask != null && !downloadTask.getRepositories().isEmpty()) {
                    try {
                        String extraData = downloadTask.getRepositories().get(0).getExtraData();
                        JSONObject object = new JSONObject(extraData);
                        isFinished = object.getInt("IS_FINISHED");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        isOffline = getVideoPlayer().getArguments().containsKey("repoExtraDataDownloadTaskId");
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);

        mBtnStudyComplete = rootView.findViewById(R.id.btn_study_complete);
        mBtnStudyNext = rootView.findViewById(R.id.btn_study_next);

        // With no resource, both buttons keep their layout defaults.
        if (resource != null) {
            // Already finished, online and not the last resource: offer "next" directly. Otherwise
            // the complete button is enabled only while unfinished, so a finished last or offline
            // resource shows it disabled.
            if (isFinished == 1 && !NextResourceHelper.isLastResource(resource) && !isOffline) {
                mBtnStudyComplete.setVisibility(View.GONE);
                mBtnStudyNext.setVisibility(View.VISIBLE);
            } else {
                mBtnStudyComplete.setEnabled(isFinished == 0);
            }
        }

        mBtnStudyComplete.setOnClickListener(this);
        mBtnStudyNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnStudyComplete) {
            // The plugin is looked up by its entry id and cast; setFinish(true) makes that plugin
            // upload finished = 1 in onAppDestroy.
            StudyProgressPlugin studyProgressPlugin = (StudyProgressPlugin) getPluginContext().getPluginManager().getPlugin("@+id/video_study_progress");
            if (studyProgressPlugin != null) {
                studyProgressPlugin.setFinish(true);
            }
            // Same rule as onBindView, minus the finished check, since the user has just finished
            // it.
            if (!isOffline && !NextResourceHelper.isLastResource(resource)) {
                mBtnStudyComplete.setVisibility(View.GONE);
                mBtnStudyNext.setVisibility(View.VISIBLE);
            } else {
                mBtnStudyComplete.setEnabled(false);
            }
        } else if (v == mBtnStudyNext) {
            // The next resource is resolved again at click time. If there is none, or it lacks a
            // LessonResource, the click does nothing and the panel stays.
            PlatformResource nextResource = NextResourceHelper.getNextResource(resource);
            LessonResource lessonResource = nextResource != null
                    ? (LessonResource) nextResource.getExData().get(LessonResource.TAG) : null;
            if (nextResource != null && lessonResource != null) {
                NextResourceHelper.playNextResource(getContext(), getVideoPlayer().getFragmentManager(), courseInfo, resource, nextResource, lessonResource);
            }
        }
    }
}
