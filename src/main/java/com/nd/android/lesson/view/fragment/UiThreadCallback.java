/*
 * Gensee task callback that, whatever the result, dismisses the live video fragment by posting
 * UiThreadRunnable to the activity's UI thread.
 */
package com.nd.android.lesson.view.fragment;

import com.gensee.taskret.OnTaskRet;

class UiThreadCallback implements OnTaskRet {
    final LiveVideoDialogFragment fragment;

    UiThreadCallback(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskRet(boolean ret, int code, String desc) {
        fragment.getActivity().runOnUiThread(new UiThreadRunnable(this));
    }
}
