/*
 * Opens the course's resource menu dialog whenever the plugin's root view is tapped. The
 * constructor keeps the course info only when both the resource and course keys are in the player
 * arguments. MenuDialogFactory builds the dialog from this plugin, and it is shown under the tag
 * "ResourceMenuDialogFragment".
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

/**
 * 视频目录
 */
public class VideoMenuPlugin extends VideoPlugin implements View.OnClickListener {

    PlatformCourseInfo courseInfo;

    public VideoMenuPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);

        final Bundle bundle = getVideoPlayer().getArguments();

        if (bundle.containsKey(PlatformResource.class.getSimpleName()) && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);

        // The whole root view is the click target, not a child button.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showDialog(getVideoPlayer().getFragmentManager(), new MenuDialogFactory(this), "ResourceMenuDialogFragment");
    }
}
