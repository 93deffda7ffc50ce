/*
 * Reacts to ShareSDK platform results. On completion it posts ShareDelayedRunnable onto the
 * complete-share button with a 50 ms delay, so completeShare runs on that view's UI thread. Errors
 * and cancellations are ignored.
 */
package com.hy.up91.android.edu.view.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
    final ShareFriendsterFragment fragment;

    ShareListener(ShareFriendsterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        fragment.mBtnCompleteShare.postDelayed(new ShareDelayedRunnable(this), 50);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable t) {

    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
    }

}
