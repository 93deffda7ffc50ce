/*
 * Base fragment that inflates its root from getLayoutResId and hides or shows that root with menu
 * visibility. It offers toast, activity-launch and typed findView helpers. Toasts and launches are
 * skipped when the fragment is not attached to an activity.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.assist.view.helper.ToastUtil;
import com.nd.hy.android.hermes.frame.view.HermesFragment;

public abstract class AssistFragment extends HermesFragment
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected int getLayoutResId()
    {
        return getLayoutId();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so XML root layout params aren't resolved against the
        // container.
        return inflater.inflate(getLayoutResId(), null);
    }

    // 根据菜单可见性显示或隐藏根View
    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // The view is null before creation; GONE rather than INVISIBLE means a hidden page takes
        // no layout space.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void showToast(CharSequence text)
    {
        if(TextUtils.isEmpty(text)){return;}
        // Unlike the activity version, this also drops the toast when the fragment isn't added to
        // an activity.
        if(!isAdded()){return;}
        ToastUtil.show(text);
    }

    protected void startActivity(Class<?> cls)
    {
        startActivity(cls, null, false);
    }

    protected void startActivity(Class<?> cls, Bundle extras, boolean finish)
    {
        Activity source = getActivity();
        // With no host activity there is nothing to launch from, so the call is dropped.
        if (source == null) {
            return;
        }
        Intent intent = new Intent(source, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finish) {
            source.finish();
        }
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
            // Needs a created view; when getView() returns null this throws a
            // NullPointerException.
            return getView().findViewById(id);
        }
        catch (ClassCastException e) {
            Log.e("AssistFragment","Could not cast View to concrete class.",e);
            throw e;
        }
    }
}
