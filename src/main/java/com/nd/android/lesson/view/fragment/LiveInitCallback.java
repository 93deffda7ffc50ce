/*
 * When a Gensee task reports back, initializes the fragment's rtSdk with its session token,
 * passing the fragment as listener; the result flag is not checked, and a null token skips it.
 */
package com.nd.android.lesson.view.fragment;

import com.gensee.taskret.OnTaskRet;

class LiveInitCallback implements OnTaskRet {
    final LiveVideoDialogFragment fragment;

    LiveInitCallback(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskRet(boolean ret, int code, String desc) {
        if (fragment.sessionToken != null) {
            fragment.rtSdk.initWithParam("", fragment.sessionToken, fragment);
        }

    }
}
