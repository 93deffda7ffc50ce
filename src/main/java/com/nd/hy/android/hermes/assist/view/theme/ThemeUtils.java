/*
 * Builds a fresh theme from the application's manifest theme on each call and resolves attributes
 * against it, so an activity's own theme never affects the result.
 */
package com.nd.hy.android.hermes.assist.view.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.nd.hy.android.hermes.frame.base.FrameAppContext;

/**
 * Reads the application theme's values.
 */
public class ThemeUtils {

    /** The resource id the application theme gives the attribute attrId (0 when it gives none). */
    public static int getAttrResId(int attrId) {
        Context context = FrameAppContext.getContext();
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(context.getApplicationInfo().theme, true);
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final resource. An attribute the theme does
        // not set leaves resourceId at 0.
        theme.resolveAttribute(attrId, value, true);
        return value.resourceId;
    }

    /** The colour the application theme gives the attribute attrId. */
    public static int getColor(int attrId) {
        return FrameAppContext.getContext().getResources().getColor(getAttrResId(attrId));
    }
}
