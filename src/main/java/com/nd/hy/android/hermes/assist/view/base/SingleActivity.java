/*
 * Activity base that reports each page start and end to Umeng under the class's canonical name,
 * around the inherited resume and pause.
 */
package com.nd.hy.android.hermes.assist.view.base;

import com.umeng.analytics.MobclickAgent;

/**
 * Activiy基类
 * <p>
 * 集成了Umeng的统计
 * <p>
 * 
 */
public abstract class SingleActivity extends AssistActivity
{

    @Override
    protected void onResume()
    {
        // Page start is logged before super.onResume runs, and page end before super.onPause.
        MobclickAgent.onPageStart(getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
        super.onPause();

    }

}
