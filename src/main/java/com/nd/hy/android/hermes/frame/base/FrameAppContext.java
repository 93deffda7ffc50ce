/*
 * A static holder that init sets and that getContext, getInstance and getString read. Before init,
 * the first two return null and getString throws a NullPointerException.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * Holds the application context that BaseApplication hands in at start.
 */
public class FrameAppContext {
    private static Context context;

    public static void init(Context appContext) {
        // Keeping the application context means that an Activity passed in is not held.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
