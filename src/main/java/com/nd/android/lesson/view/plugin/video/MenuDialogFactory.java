/*
 * Builds the resource menu dialog that DialogUtils shows for the video menu plugin.
 */
package com.nd.android.lesson.view.plugin.video;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

class MenuDialogFactory implements DialogUtils.DialogBuilder<DialogFragment> {

    final VideoMenuPlugin plugin;

    MenuDialogFactory(VideoMenuPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public DialogFragment build() {
        // The resource is read from the player's extra data under PlatformResource's simple class
        // name and cast; null is passed as the first argument and the plugin's courseInfo as the
        // third.
        return ResourceMenuDialogFragment.newInstance(null,
                (PlatformResource) plugin.getVideoPlayer().getExtraData().get(PlatformResource.class.getSimpleName()), plugin.courseInfo);
    }
}
