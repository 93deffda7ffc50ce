/*
 * ShareSDK listener for the friends share: a completed share posts ShareSuccessRunnable onto the
 * share button 50 ms later, so onShareSuccess runs on the UI thread; errors and cancellations do
 * nothing.
 */
package com.nd.android.lesson.view.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final ShareFriendsFragment fragment;

    ShareActionListener(ShareFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> stringObjectHashMap) {
        fragment.shareButton.postDelayed(new ShareSuccessRunnable(this), 50L);

    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {

    }

    @Override
    public void onCancel(Platform plat, int action) {

    }
}
