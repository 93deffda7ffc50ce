/*
 * Base for screen plugins. It holds the context and entry it was created with, plus a root view
 * bound later through the package-private bindRoot. View lookup and visibility act on that root,
 * and before it is bound they return null or false or do nothing. The activity, context and app id
 * all come from the PluginContext.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin of the frame: a piece of a screen with its own layout, created by the PluginManager from a configuration.
 */
public abstract class Plugin {

    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;
    private View rootView;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        this.pluginContext = pluginContext;
        this.pluginEntry = pluginEntry;
    }

    /**
     * Package-private, so only classes of this package set the root; calling it again replaces the
     * root.
     */
    void bindRoot(View root) {
        rootView = root;
    }

    /** Called with the plugin's inflated layout, before onCreated. */
    public void onBindView(View rootView) {
    }

    /** Called once every plugin exists and its views are bound. */
    public void onCreated() {
    }

    public View findViewById(int id) {
        // Returns null rather than throwing when no root is bound yet.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }

    public void show() {
        // Before a root is bound, show and hide do nothing.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // Both INVISIBLE and GONE count as not showing.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public Context getContext() {
        // The context handed out is the activity itself.
        return pluginContext.getActivity();
    }

    public FragmentActivity getActivity() {
        return pluginContext.getActivity();
    }

    public String getAppId() {
        return pluginContext.getAppId();
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }
}
