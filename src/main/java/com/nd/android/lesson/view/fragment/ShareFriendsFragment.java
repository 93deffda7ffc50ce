/*
 * Shares a course page to WeChat Moments through ShareSDK. initView reads the ShareConfig from the
 * activity intent extra COURSE_SHARE_CONFIG and wires the share button; each click initializes
 * ShareSDK, fetches the WechatMoments platform, and shares only if its client is valid.
 * ShareActionListener later calls onShareSuccess, which shows a message, sets result code 1000 and
 * finishes the activity.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

public class ShareFriendsFragment extends AssistFragment implements View.OnClickListener {

    Button shareButton;

    private Platform platform;
    private ShareConfig shareConfig;
    private Platform.ShareParams shareParams;

    private final int resultCode = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_friends;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        shareConfig = (ShareConfig) getActivity().getIntent()
                .getSerializableExtra("COURSE_SHARE_CONFIG");
        findViews();
    }

    private void findViews() {
        // The button is looked up through the activity, not through this fragment's own view.
        shareButton = (Button) getActivity().findViewById(R.id.btn_promptly_share);
        shareButton.setOnClickListener(this);
    }


    private void shareContent() {
        // Without a share config nothing is shared.
        if (shareConfig == null) {
            return;
        }

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_TEXT);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(shareConfig.getShareTitle());
        shareParams.setUrl(shareConfig.getShareUrl());
        shareParams.setImageUrl(shareConfig.getShareImgSrc());
        this.shareParams = shareParams;

        platform.share(this.shareParams);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_promptly_share) {
            initShareSdk();
            // Shares only when the client check passes; otherwise initShareSdk has already shown
            // the not-installed message.
            if (platform.isClientValid()) {
                shareContent();
            }
        }

    }


    private void initShareSdk() {
        ShareSDK.initSDK(getActivity());
        platform = ShareSDK.getPlatform(getActivity(),
                "WechatMoments");

        // The action listener is attached only for a valid client, the only case in which sharing
        // happens.
        if (!platform.isClientValid()) {

            showMessage(getString(R.string.not_install_app));

        } else {
            platform.setPlatformActionListener(new ShareActionListener(this));
        }
    }

    final void onShareSuccess() {
        showMessage(getString(R.string.share_success));
        // The activity returns result code 1000 to its caller before finishing.
        getActivity().setResult(resultCode);
        getActivity().finish();
    }


}
