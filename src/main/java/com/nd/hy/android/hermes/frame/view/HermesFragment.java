/*
 * onCreate restores the arguments and registers with the event bus, onCreateView returns
 * createContentView, and onActivityCreated runs five hooks in a fixed order. Registration spans
 * onCreate to onDestroy, so event methods can run between onDestroyView and onDestroy, when no
 * view exists.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionDispatcher;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * Base of every fragment: fills the @Restore fields from the arguments, registers the
 * @ReceiveEvents methods while created, and calls the after-view hooks once the view exists.
 */
public abstract class HermesFragment extends Fragment {

    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * posts it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FieldRestorer.restore(this, getArguments());
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screens name this one hook in several ways; each overrides one of them.
        afterViewCreated(savedInstanceState);
        // After afterViewCreated, the order is initView, initData, setupWebView and then
        // initAfterViews; every hook is empty here, so overrides need not call super.
        initView(savedInstanceState);
        initData(savedInstanceState);
        setupWebView(savedInstanceState);
        initAfterViews(savedInstanceState);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void afterViewCreated(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void setupWebView(Bundle savedInstanceState) {
    }

    protected void initAfterViews(Bundle savedInstanceState) {
    }

    public void showMessage(CharSequence message) {
        // Without an Activity, as when detached, no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public <T> void postAction(Action action, RequestCallback<T> callback) {
        ActionDispatcher.post(action, callback);
    }

    @Override
    public void onDestroy() {
        // This ends the registration made in onCreate, before super.onDestroy runs.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
