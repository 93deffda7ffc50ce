/*
 * Turns a configuration path into live plugins. It reads the entries, creates every plugin by
 * reflection, and only then inflates and attaches each plugin's layout into the given container,
 * calling the plugin's view and created hooks. Plugins are kept in insertion order under their
 * ids, so getPlugins returns configuration order. VideoPlayer and GestureDispatcher rely on that
 * order when they call hooks and send events.
 */
package com.nd.hy.android.plugin.frame.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the plugins a configuration lists, each with (PluginContext, PluginEntry), stacks their layouts in the
 * host's view in the listed order, and finds them again by their ids.
 */
public class PluginManager {

    private final PluginContext context;
    /**
     * Keyed by the raw id attribute. A duplicate id replaces the earlier instance, which keeps its
     * first place in iteration order but now holds the later plugin.
     */
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    PluginManager(PluginContext context) {
        this.context = context;
    }

    /** Creates every plugin first (they may look each other up), then binds their views and calls onCreated. */
    public void load(String path, ViewGroup container) {
        List<PluginEntry> entries = PluginConfigReader.read(context.getActivity(), path);
        for (PluginEntry entry : entries) {
            try {
                // Each class needs a public constructor taking (PluginContext, PluginEntry). A
                // missing class or constructor, or a constructor that throws, becomes an
                // IllegalStateException, and plugins created before it stay in the map.
                Plugin plugin = (Plugin) Class.forName(entry.getClassName())
                        .getConstructor(PluginContext.class, PluginEntry.class).newInstance(context, entry);
                plugins.put(entry.getId(), plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("plugin " + entry.getId() + " cannot be created", e);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context.getActivity());
        for (Plugin plugin : plugins.values()) {
            String layout = plugin.getPluginEntry().getLayout();
            // A null layout means the plugin has no views. Inflation and binding are skipped, but
            // the plugin still gets onCreated.
            if (layout != null) {
                // The name is resolved against the app's own package. An unknown name gives 0, and
                // inflate then fails with a resource exception.
                int layoutId = context.getActivity().getResources().getIdentifier(layout, "layout",
                        context.getActivity().getPackageName());
                // Inflating with attachToRoot false and then adding the view keeps the listed
                // order. Later plugins are added after earlier ones, so they are drawn above them.
                View root = inflater.inflate(layoutId, container, false);
                container.addView(root);
                plugin.bindRoot(root);
                // Hiding happens after bindRoot and before onBindView, so a plugin marked
                // visible="false" sees its root already GONE in onBindView.
                if (!plugin.getPluginEntry().isVisible()) {
                    root.setVisibility(View.GONE);
                }
                plugin.onBindView(root);
            }
            plugin.onCreated();
        }
    }

    public Plugin getPlugin(String id) {
        return plugins.get(id);
    }

    public List<Plugin> getPlugins() {
        // Returns a copy that callers cannot change; plugins added by a later load do not show in
        // an earlier copy.
        return Collections.unmodifiableList(new ArrayList<>(plugins.values()));
    }
}
