/*
 * Task result listener for joining the live session: it logs the result and, on failure, shows the
 * join error as a toast and reports it to the analytics service.
 */
package com.nd.android.lesson.view.activity;

import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.umeng.analytics.MobclickAgent;

class LiveJoinResultListener implements OnTaskRet{

    final LiveVideoActivity activity;

    LiveJoinResultListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean ok, int code, String desc) {
        GenseeLog.i("join ret = " + ok);
        if (!ok) {
            String error = activity.getResources().getString(R.string.error_join);
            activity.showToast(error);
            // The reported text joins a fixed prefix, the localized error message and the
            // activity's report tag, with an underscore before the tag.
            MobclickAgent.reportError(FrameAppContext.getContext(), "rtSdkError：onInit:" + error + "_"  + activity.reportTag);
        }
    }
}
