/*
 * Handles the result of joining a live session: the result is logged, and on failure the
 * error_join text is shown as a toast and sent with the fragment's reportInfo to MobclickAgent as
 * an error.
 */
package com.nd.android.lesson.view.fragment;

import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.umeng.analytics.MobclickAgent;

class LiveJoinCallback implements OnTaskRet  {
    final LiveVideoDialogFragment fragment;

    LiveJoinCallback(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskRet(boolean ret, int code, String desc) {
        GenseeLog.i(ret + "");
        // A successful result needs no action here; only a false result is reported.
        if (!ret) {
            String msg = fragment.getResources().getString(R.string.error_join);
            fragment.showToast(msg);
            MobclickAgent.reportError(FrameAppContext.getContext(),
                    "rtSdkError：" + "onInit:" + msg + "_"
                            + fragment.reportInfo);
        }

    }
}
