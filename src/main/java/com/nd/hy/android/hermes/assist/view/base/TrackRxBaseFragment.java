/*
 * Rx fragment that logs Umeng page start and end under its canonical class name, only while it is
 * both resumed and visible to the user.
 */
package com.nd.hy.android.hermes.assist.view.base;

import com.umeng.analytics.MobclickAgent;

public abstract class TrackRxBaseFragment extends RxBaseFragment
{
    @Override
    public void onResume()
    {
        super.onResume();
        // A start is logged on resume only when visible, and an end on pause on the same
        // condition.
        if (getUserVisibleHint()) {
            this.trackPage(true);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (getUserVisibleHint()) {
            this.trackPage(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // While not resumed, a visibility change is not logged here; onResume or onPause handles
        // it later.
        if (isResumed()) {
            this.trackPage(isVisibleToUser);
        }
    }

    protected void trackPage(boolean isStart)
    {
        // umeng 动态页面统计
        if (isStart) {
            MobclickAgent.onPageStart(this.getClass().getCanonicalName());
        }
        else {
            MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
        }
    }
}
