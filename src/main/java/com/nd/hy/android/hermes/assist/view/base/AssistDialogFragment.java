/*
 * Base dialog fragment that inflates its content from getLayoutResId. The created view is
 * registered with ViewServer under the class name, made the focused window on each resume, and
 * removed when the view is destroyed. It also provides toast, activity-launch and typed findView
 * helpers that work through the host activity.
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

import com.nd.hy.android.hermes.assist.util.ViewServer;
import com.nd.hy.android.hermes.assist.view.helper.ToastUtil;
import com.nd.hy.android.hermes.frame.view.HermesDialogFragment;

public abstract class AssistDialogFragment extends HermesDialogFragment
{

    protected int getLayoutResId()
    {
        return getLayoutId();
    }

    @Override
    protected View createDialogContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container.
        return inflater.inflate(getLayoutResId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // 以类名为name注册View
        ViewServer.get(getActivity()).addWindow(view, this.getClass().getName());
    }

    // 页面回到最前, 将此页面设为焦点
    @Override
    public void onResume()
    {
        super.onResume();
        // getView() is the view registered in onViewCreated, so focus goes to the same window that
        // was added.
        ViewServer.get(getActivity()).setFocusedWindow(getView());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // 移除View
        ViewServer.get(getActivity()).removeWindow(getView());
    }

    protected void showToast(CharSequence text)
    {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtil.show(text);
    }

    protected void startActivity(Class<?> cls)
    {
        // No extras, and the host stays open.
        startActivity(cls, null, false);
    }

    protected void startActivity(Class<?> cls, Bundle extras, boolean finish)
    {
        Activity source = getActivity();
        // Returns without effect when detached, since there is no activity to build the intent
        // from or to finish.
        if (source == null) {
            return;
        }
        Intent intent = new Intent(source, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The fragment's own startActivity is used; the host is finished only afterwards, and only
        // when finish is true.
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
            // getView() is null before the view is created and after it is destroyed, so this only
            // works between those points.
            return getView().findViewById(id);
        }
        catch (ClassCastException e) {
            Log.e("BaseFragment","Could not cast View to concrete class.",e);
            throw e;
        }
    }
}
