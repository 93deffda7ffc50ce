/*
 * Builds a CommonDialogFragment that warns about watching video on the current network, with
 * title, message, cancel and open labels taken from string resources. The dialog's buttons go to a
 * NetTipListener created with this provider. When the user confirms, that listener reads
 * settingInfo and resource back from the provider, updates and saves the setting, and sends the
 * resource to be opened.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

final class VideoNetTipProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final SettingInfo settingInfo;
    final PlatformResource resource;

    VideoNetTipProvider(SettingInfo settingInfo, PlatformResource resource) {
        this.settingInfo = settingInfo;
        this.resource = resource;
    }

    @Override public DialogFragment build() {
        CommonDialogFragment fragment = CommonDialogFragment.newInstance(FrameAppContext.getString(R.string.net_tip)
                , FrameAppContext.getString(R.string.see_video_net_notify_content)
                , FrameAppContext.getString(R.string.cancel)
                , FrameAppContext.getString(R.string.open));

        fragment.setOnDialogClickListener(new NetTipListener(this));
        return fragment;
    }
}
