/*
 * A lazily made single instance maps each window's root view to a name in insertion order and
 * remembers one focused root. The Activity overloads reduce to the decor view and the class name.
 * Every path stores getRootView(), so any view inside a window finds the same entry.
 */
package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the app's windows (screens and dialogs by name) and of the focused one, for view
 * inspection.
 */
public class ViewServer {
    private static ViewServer instance;

    private final Map<View, String> windows = new LinkedHashMap<>();
    private View focusedWindow;

    public static synchronized ViewServer get(Context context) {
        // The synchronized check keeps two threads from making two instances.
        if (instance == null) {
            instance = new ViewServer();
        }
        return instance;
    }

    public void addWindow(Activity activity) {
        addWindow(activity.getWindow().getDecorView(), activity.getClass().getName());
    }

    public synchronized void addWindow(View view, String name) {
        if (view != null) {
            // Adding the same root again replaces its name but keeps its first position in the
            // LinkedHashMap.
            windows.put(view.getRootView(), name);
        }
    }

    public void removeWindow(Activity activity) {
        removeWindow(activity.getWindow().getDecorView());
    }

    public synchronized void removeWindow(View view) {
        if (view != null) {
            windows.remove(view.getRootView());
        }
    }

    public void setFocusedWindow(Activity activity) {
        setFocusedWindow(activity.getWindow().getDecorView());
    }

    public synchronized void setFocusedWindow(View view) {
        focusedWindow = view == null ? null : view.getRootView();
    }
}
