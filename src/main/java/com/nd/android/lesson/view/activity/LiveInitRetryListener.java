/*
 * Task result listener that retries SDK initialization with the activity's stored init key
 * whatever the previous result was, and skips the retry when no key is set.
 */
package com.nd.android.lesson.view.activity;

import com.gensee.taskret.OnTaskRet;

class LiveInitRetryListener implements OnTaskRet {

    final LiveVideoActivity activity;

    LiveInitRetryListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean b, int i, String s) {
        if (activity.sdkInitKey != null) {
            activity.rtSdk.initWithParam("", activity.sdkInitKey, activity);
        }
    }
}
