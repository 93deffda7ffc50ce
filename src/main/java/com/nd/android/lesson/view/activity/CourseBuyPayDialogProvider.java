/*
 * Builds the payment dialog for the course purchase screen, first storing the currently selected
 * chapters on the course info so the dialog built from it carries that selection.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.CoursePayDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class CourseBuyPayDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final CourseBuyActivity activity;

    CourseBuyPayDialogProvider(CourseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment build() {
        activity.courseInfo.setChapters(activity.selectedChapters);
        return CoursePayDialogFragment.newInstance(activity.courseInfo);
    }
}
