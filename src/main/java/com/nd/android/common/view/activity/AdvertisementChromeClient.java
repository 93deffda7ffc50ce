/*
 * Passes WebView progress and page-title events on to the AdvertisementActivity it was built with;
 * new-window requests are left to the default behaviour.
 */
package com.nd.android.common.view.activity;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdvertisementChromeClient extends WebChromeClient {
    final AdvertisementActivity activity;

    AdvertisementChromeClient(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // WebView reports 0–100, and Activity.setProgress uses a 0–10000 range, so multiplying by
        // 100 maps 50 percent to 5000.
        activity.setProgress(newProgress * 100);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A page title is used only when it is non-empty and the header is still empty, so a title
        // passed in the intent is never overwritten.
        if (!TextUtils.isEmpty(title) && activity.titleView != null && TextUtils.isEmpty(activity.titleView.getText())) {
            activity.titleView.setText(title);
        }
    }
}
