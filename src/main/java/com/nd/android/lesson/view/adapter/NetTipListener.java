/*
 * Handles the buttons of the network-tip dialog that VideoNetTipProvider builds. Cancel does
 * nothing. Confirm turns on allow-see-video in the provider's SettingInfo, saves it with
 * SettingManager, and then sends eOnOpenResource with the provider's resource.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.setting.SettingManager;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class NetTipListener implements CommonDialogFragment.OnDialogClickListener {

    final VideoNetTipProvider provider;

    NetTipListener(VideoNetTipProvider provider) {
        this.provider = provider;
    }

    @Override public void onCancelClick() {

    }

    @Override public void onConfirmClick() {
        this.provider.settingInfo.setAllowSeeVideo(true);
        SettingManager.save(this.provider.settingInfo);
        EventBus.sendEventWithData("eOnOpenResource", provider.resource);
    }
}
