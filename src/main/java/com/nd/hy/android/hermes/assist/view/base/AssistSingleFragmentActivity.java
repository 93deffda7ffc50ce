/*
 * Activity that hosts one fragment instead of a layout resource. It sets up a container through
 * FragmentHelper and shows a fragment under a fixed tag. On recreation the fragment manager's
 * instance with that tag is reused, so createFragment runs only when none is found.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.hermes.assist.view.helper.FragmentHelper;

/**
 * 只有一个Fragment 的Activity
 * <p>
 * <strong> 注意部分:</strong>
 * <p>
 * 如果 Fragment 需要实例化参数,请进行{@linkplain Fragment#setArguments(Bundle)}定义，不要在 Fragment中使用带参数构造函数
 * 
 */
public abstract class AssistSingleFragmentActivity<F extends Fragment> extends AssistActivity
{
    protected Fragment contentFragment;

    @Override
    public void recordCreateTime()
    {
        super.recordCreateTime();
        // Container setup rides on recordCreateTime, which setupContentView below calls before any
        // fragment is shown.
        FragmentHelper.setupContainer(this);
    }

    @Override
    protected void setupContentView(Bundle savedInstanceState)
    {
        recordCreateTime();

        FragmentManager fm = this.getSupportFragmentManager();
        // Reusing the tagged fragment after recreation avoids adding a second copy of it.
        contentFragment = fm.findFragmentByTag(getFragmentTag());
        if (contentFragment == null) {
            contentFragment = createFragment();
        }

        FragmentHelper.showFragment(this, contentFragment, getFragmentTag());
    }

    protected String getFragmentTag()
    {
        return "_main";
    }

    /**
     * 用以创建新fragment对象.
     * <p>
     * <strong> 注意部分:</strong>
     * <p>
     * 如果 Fragment 需要实例化参数,请进行{@linkplain Fragment#setArguments(Bundle)}定义，不要在 Fragment中使用带参数构造函数
     */
    protected abstract F createFragment();

    @Override
    protected int getLayoutResId()
    {
        // Returns 0 because content comes from the fragment container; the overridden
        // setupContentView never reads this value.
        return 0;
    }

}
