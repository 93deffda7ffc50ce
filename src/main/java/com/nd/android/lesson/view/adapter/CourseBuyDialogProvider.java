/*
 * Dialog creator that passes the CoursePayInfo held since construction to
 * CourseBuyDialogFragment.newInstance each time create is called.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.fragment.CourseBuyDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

final class CourseBuyDialogProvider implements DialogHelper.DialogCreator<DialogFragment> {

    final CoursePayInfo info;

    CourseBuyDialogProvider(CoursePayInfo info) {
        this.info = info;
    }

    @Override public DialogFragment create() {
        return CourseBuyDialogFragment.newInstance(this.info);
    }
}
