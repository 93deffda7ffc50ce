/*
 * Base activity for the app's screens. On init it pushes itself to StackManagerUtil unless
 * noStackPush is set, then runs ActivityInit. Content setup sets the layout from getLayoutResId,
 * records the creation time and registers the window with ViewServer, which is released again in
 * onDestroy. Resume and pause are reported to two analytics trackers. It also answers the
 * UC/AUTH_INVALID_TOKEN event by forcing a logout at most once per three seconds, and offers
 * launch, toast and typed findView helpers.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.StackManagerUtil;
import com.nd.hy.android.hermes.assist.util.ViewServer;
import com.nd.hy.android.hermes.assist.view.helper.ActivityInit;
import com.nd.hy.android.hermes.assist.view.helper.ToastUtil;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 所有Activity的基类
 * <ul>
 * <li>Token时间失效的处理
 * <li>findViewById简写
 * <li>通用跳转
 * <li>输出ToastMsg
 * </ul>
 */
public abstract class AssistActivity extends HermesActivity
{

    /**
     * Millis of the last handled token-invalid event; starting at 0 means the first event always
     * passes the 3000 ms check.
     */
    private long lastTokenInvalidTime = 0;

    /**
     * Wall-clock millis stamped by recordCreateTime during content setup.
     */
    private long createTime = 0;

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
    protected boolean noStackPush = false;

    public void recordCreateTime()
    {
        createTime = System.currentTimeMillis();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        Log.d("AssistActivity","afterCreate");
    }

    /**
     * Defaults to the frame's getLayoutId; subclasses may override it, as
     * AssistSingleFragmentActivity does by returning 0 and replacing setupContentView.
     */
    protected int getLayoutResId()
    {
        return getLayoutId();
    }

    @Override
    protected void initActivity(Bundle savedInstanceState)
    {
        super.initActivity(savedInstanceState);

        // The flag is read here, so a page that skips the push must set it before initActivity
        // runs, e.g. in a field initializer.
        if (!noStackPush) {
            // 特殊页面除外
            StackManagerUtil.pushAssistActivity(this);
        }

        // 初始化步骤,本包下
        ActivityInit.init(this);
    }

    @Override
    protected void setupContentView(Bundle savedInstanceState)
    {
        this.setContentView(getLayoutResId());
        // recordCreateTime is an override hook (AssistSingleFragmentActivity sets up its fragment
        // container in it), so it runs after setContentView.
        recordCreateTime();

        // Paired with removeWindow in onDestroy so the ViewServer registration ends with the
        // activity.
        ViewServer.get(this).addWindow(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 友盟统计
        com.nd.hy.android.umengtool.analytics.UmengAnalytics.onResume(this);
        // CloudAtlas打点统计
        com.nd.cloudatlas.PageTracker.onResume(this);
        // Each return to the foreground makes this window the ViewServer focused one.
        ViewServer.get(this).setFocusedWindow(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // 友盟统计
        com.nd.hy.android.umengtool.analytics.UmengAnalytics.onPause(this);
        // CloudAtlas打点统计
        com.nd.cloudatlas.PageTracker.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ViewServer.get(this).removeWindow(this);
    }

    protected void startActivity(Class<?> cls)
    {
        // No extras, and this activity stays open.
        launcher().setTarget(cls).start();
    }

    protected void startActivity(Class<?> cls, Bundle extras, boolean finish)
    {
        // extras may be null, in which case ActivityLauncher adds none.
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
     * 通过注册的id,获取string,并调用{@linkplain AssistActivity#showToast}
     * 
     * */
    protected void showToastRes(@StringRes int resId)
    {
        showToast(FrameAppContext.getString(resId));
    }

    @ReceiveEvents(name = "UC/AUTH_INVALID_TOKEN")
    public void tokenInvalid()
    {
        // Pending copies of this event on the bus are cleared before the time check.
        EventBus.clearEvents(new String[] { "UC/AUTH_INVALID_TOKEN" });
        // 3秒内只处理一次
        if (System.currentTimeMillis() - lastTokenInvalidTime < 3000) {
            return;
        }
        // Example: handled at t=10000 ms, a repeat at 12500 ms gives 2500 < 3000 and returns; one
        // at 13000 ms passes and logs out again.
        UCManager.getInstance().logoutForce();
        lastTokenInvalidTime = System.currentTimeMillis();
        showToastRes(R.string.access_token_timeout);
        // After the logout and toast, the module's user state is handed this activity to react to
        // the invalid token.
        AssistModule.INSTANCE.getUserState().onTokenInvalid(this);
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
        // A ClassCastException caught here is logged with this class's tag and rethrown unchanged.
        try {
            return findViewById(id);
        }
        catch (ClassCastException e) {
            Log.e("AssistActivity","Could not cast View to concrete class.",e);
            throw e;
        }
    }
}
