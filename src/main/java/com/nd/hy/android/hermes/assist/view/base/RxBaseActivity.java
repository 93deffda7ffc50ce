/*
 * Base for Rx-driven activities. On init it runs ActivityInit, then pushes itself to the stack
 * manager unless skipStackPush is set. Content comes from getLayoutResId, or from initContent when
 * that returns 0. Resume and pause are reported to two analytics trackers; resume also sets the
 * ViewServer focused window, and destroy removes it. It offers launch, toast and typed findView
 * helpers like AssistActivity's.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.hermes.assist.util.StackManagerUtil;
import com.nd.hy.android.hermes.assist.util.ViewServer;
import com.nd.hy.android.hermes.assist.view.helper.ActivityInit;
import com.nd.hy.android.hermes.assist.view.helper.ToastUtil;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesActivity;

/**
 * Rx Activity的基类
 */
public abstract class RxBaseActivity extends AbsRxHermesActivity
{

    /**
     * 是否不需要堆栈维护，默认需要
     * <p>
     * <ul>
     * <li>false 需要，创建时进行压栈 <li>
     * true 不需要，不执行压栈
     * </ul>
     * <p>
     * 特殊页面可根据自身情况进行修改
     */
    protected boolean skipStackPush = false;

    @Override
    protected void setupRxContentView(Bundle savedInstanceState)
    {
        int layoutId = getLayoutResId();
        // Example: a subclass returning 0 gets no setContentView and must build its views in
        // initContent.
        if (layoutId != 0) {
            this.setContentView(layoutId);
        }
        else {
            initContent(savedInstanceState);
        }
    }

    @Override
    protected void initRxActivity(Bundle savedInstanceState)
    {
        super.initRxActivity(savedInstanceState);
        // ActivityInit runs before the stack check, so pages with skipStackPush are still
        // initialised.
        ActivityInit.init(this);
        // skipStackPush is read here, so a subclass must set it before initRxActivity runs.
        if (skipStackPush) {
            return;
        }
        StackManagerUtil.pushAssistActivity(this);
    }

    /**
     * 自行加载布局
     * <p>
     * 若getLayoutResId为0,则调用此方法
     */
    protected void initContent(Bundle savedInstanceState)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 友盟统计
        com.nd.hy.android.umengtool.analytics.UmengAnalytics.onResume(this);
        // CloudAtlas打点统计
        com.nd.cloudatlas.PageTracker.onResume(this);
        // Each resume makes this window ViewServer's focused one.
        ViewServer.get(this).setFocusedWindow(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        com.nd.hy.android.umengtool.analytics.UmengAnalytics.onPause(this);
        com.nd.cloudatlas.PageTracker.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes this window from ViewServer after super.onDestroy.
        ViewServer.get(this).removeWindow(this);
    }

    protected void startActivity(Class<?> cls, Bundle extras, boolean finish)
    {
        // extras may be null; with finish true the launcher finishes this activity right after
        // starting the target.
        ActivityLauncher launcher = launcher().setTarget(cls).setExtras(extras);
        if (finish) {
            launcher.finishAfterStart().start();
        }
        else {
            launcher.start();
        }
    }

    protected ActivityLauncher launcher()
    {
        return new ActivityLauncher(this);
    }

    protected void showToast(CharSequence text)
    {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtil.show(text);
    }

    /**
     * 通过注册的id,获取string,并调用{@linkplain RxBaseActivity#showToast}
     * 
     * */
    protected void showToastRes(@StringRes int resId)
    {
        showToast(FrameAppContext.getString(resId));
    }

    /**
     * Finds a view that was identified by the id attribute from the inflated XML layout.
     * 
     * @param id
     *            the view's id
     * @return The view if found or null otherwise.
     */
    public final <E extends View> E findView(int id)
    {
        try {
            // A ClassCastException is logged under this class's tag and rethrown.
            return findViewById(id);
        }
        catch (ClassCastException e) {
            Log.e("RxBaseActivity","Could not cast View to concrete class.",e);
            throw e;
        }
    }

    /**
     * Layout id used by setupRxContentView; return 0 to build content in initContent instead.
     */
    protected abstract int getLayoutResId();

}
