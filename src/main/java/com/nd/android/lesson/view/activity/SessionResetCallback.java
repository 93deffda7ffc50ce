/*
 * Closes the live screen once the SDK reports its task done, whatever the outcome.
 */
package com.nd.android.lesson.view.activity;

import com.gensee.taskret.OnTaskRet;

/**
 * Once the SDK is released after a refused join or a leave, the live screen closes, as the live
 * dialog does (UiThreadCallback).
 */
class SessionResetCallback implements OnTaskRet {
    final LiveVideoActivity activity;

    SessionResetCallback(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean ok, int code, String desc) {
        // The SDK callback may arrive off the main thread, so finish() is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
