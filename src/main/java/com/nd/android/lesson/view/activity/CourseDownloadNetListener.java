/*
 * Confirm handler for the mobile network download dialog: it turns on resource downloading in the
 * saved settings, sets the download manager's wifi-only and pause-on-mobile flags from that
 * setting, then continues the pending download.
 */
package com.nd.android.lesson.view.activity;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.setting.SettingStore;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadNetListener implements CommonDialogFragment.OnDialogClickListener{

    final CourseDownloadNetDialogProvider owner;

    CourseDownloadNetListener(CourseDownloadNetDialogProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onConfirmClick() {
        owner.info.setAllowDownloadRes(true);
        SettingStore.save(owner.info);
        // Both manager flags are the negation of the setting just turned on, so each is set to
        // false here.
        DownloadManager.getInstance().setWifiOnly(!owner.info.isAllowDownloadRes());
        DownloadManager.getInstance().setPauseOnMobile(!owner.info.isAllowDownloadRes());

        // The checks run in order: a specific resource first, then a task id to resume, then all
        // downloads.
        if (owner.resource != null) {
            owner.activity.startDownload(owner.resource);
        } else if (owner.taskId != -1L) {
            DownloadManager.getInstance().resumeTask(owner.taskId);
        } else {
            owner.activity.startAllDownloads();
        }
    }
}
