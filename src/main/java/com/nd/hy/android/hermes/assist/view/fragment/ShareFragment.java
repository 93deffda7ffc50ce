/*
 * Lists the rows of R.array.share_platforms and maps the tapped row's index onto PLATFORMS. It
 * then shares the page URL from its arguments through ShareSDK as a webpage, with the app name as
 * title. If the chosen client is not installed, it shows a toast and sends nothing.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nd.hy.android.hermes.assist.R;

/**
 * Asks where to share the page of argument "share_url" (WeChat friends or Moments) and shares it there.
 */
public class ShareFragment extends DialogFragment {

    public static final String TAG = "ShareFragment";

    /**
     * The order must match R.array.share_platforms: row 0 goes to "Wechat" and row 1 to
     * "WechatMoments".
     */
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.share_platforms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(PLATFORMS[which]);
                    }
                })
                .create();
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(getActivity(), platformName);
        // isClientValid is false when that platform's app is not on the device.
        if (!platform.isClientValid()) {
            Toast.makeText(getActivity(), R.string.not_install_app, Toast.LENGTH_SHORT).show();
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(getString(R.string.app_name));
        params.setUrl(getArguments().getString("share_url"));
        platform.setPlatformActionListener(null);
        platform.share(params);
    }
}
