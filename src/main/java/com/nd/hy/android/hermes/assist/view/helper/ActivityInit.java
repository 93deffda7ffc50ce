/*
 * Applies the application's manifest theme to a screen. When the application sets none (0), the
 * screen keeps its own theme.
 */
package com.nd.hy.android.hermes.assist.view.helper;

import android.app.Activity;

/**
 * Gives a screen the application's theme before its content view is set.
 */
public class ActivityInit {
    public static void init(Activity activity) {
        int theme = activity.getApplicationInfo().theme;
        if (theme != 0) {
            activity.setTheme(theme);
        }
    }
}
