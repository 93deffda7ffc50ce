/*
 * Builds the dialog that asks the user to allow resource downloads over a mobile network, and
 * holds what the confirm handler needs to continue afterwards. On confirm the settings object is
 * updated and saved. The resource and the task id then pick what continues: a non-null resource is
 * downloaded, otherwise a task id other than -1 is resumed, otherwise every download is started.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LessonResource;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadNetDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final CourseDownloadActivity activity;
    final SettingInfo info;
    final LessonResource resource;
    /**
     * Task to resume, or -1 for none; it is read only when resource is null.
     */
    final long taskId;

    CourseDownloadNetDialogProvider(CourseDownloadActivity activity, SettingInfo info, LessonResource resource, long taskId) {
        this.activity = activity;
        this.info = info;
        this.resource = resource;
        this.taskId = taskId;
    }

    @Override
    public DialogFragment build() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(activity.getString(R.string.net_tip),
                activity.getString(R.string.download_res_net_notify_content),
                activity.getString(R.string.cancel),
                activity.getString(R.string.open)
        );
        dialogFragment.setOnDialogClickListener(new CourseDownloadNetListener(this));
        return dialogFragment;
    }
}
