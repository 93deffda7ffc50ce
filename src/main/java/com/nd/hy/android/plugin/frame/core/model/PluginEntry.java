/*
 * Immutable value built by PluginConfigReader. PluginManager uses the class name to construct the
 * plugin, the layout name to inflate its views, and the visible flag to hide them.
 */
package com.nd.hy.android.plugin.frame.core.model;

/**
 * One plugin of a plugin configuration: its id ("@+id/..."), its class, its layout (a layout resource name, or null
 * for a plugin without views) and whether its views show from the start.
 */
public class PluginEntry {

    private final String id;
    private final String className;
    private final String layout;
    private final boolean visible;

    public PluginEntry(String id, String className, String layout, boolean visible) {
        this.id = id;
        this.className = className;
        this.layout = layout;
        this.visible = visible;
    }

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getLayout() {
        return layout;
    }

    public boolean isVisible() {
        return visible;
    }
}
