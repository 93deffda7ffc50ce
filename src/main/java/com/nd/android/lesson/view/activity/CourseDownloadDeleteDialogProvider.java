/*
 * Builds the confirmation dialog shown before deleting downloaded resources, with a reminder
 * title, a deletion prompt, and cancel and confirm buttons taken from string resources.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadDeleteDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final CourseDownloadActivity activity;

    CourseDownloadDeleteDialogProvider(CourseDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment build() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                activity.getString(R.string.reminder_info),
                activity.getString(R.string.ensure_del_all_dwonloaded_res),
                activity.getString(R.string.cancel),
                activity.getString(R.string.ensure)
        );
        // The listener keeps this provider and reaches the download activity through it when the
        // user confirms.
        dialogFragment.setOnDialogClickListener(new CourseDownloadDeleteListener(this));
        return dialogFragment;
    }
}
