/*
 * Builds the resource menu dialog for the live video screen from the activity's platform resource
 * and course info, passing null as the first argument.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class ResourceMenuDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final LiveVideoActivity activity;

    ResourceMenuDialogProvider(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment build() {
        return ResourceMenuDialogFragment.newInstance(null, activity.platformResource, activity.courseInfo);
    }
}
