/*
 * Holds weak references, so the list never keeps a closed screen alive. Each push first prunes old
 * entries and then appends the new one.
 */
package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The stack of open screens, newest last; finished screens drop out.
 */
public class StackManagerUtil {
    private static final LinkedList<WeakReference<Activity>> stack = new LinkedList<>();

    public static synchronized void pushAssistActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = stack.iterator(); it.hasNext(); ) {
            Activity open = it.next().get();
            // A cleared reference means the activity was garbage collected; isFinishing catches
            // one that is closing but still reachable.
            if (open == null || open.isFinishing()) {
                it.remove();
            }
        }
        stack.add(new WeakReference<>(activity));
    }
}
