/*
 * Accepts either a theme attribute or a direct resource id. resolveResId checks the id's type name
 * and turns an attr into the application theme's resource; getColor reads a colour through
 * ContextCompat.
 */
package com.nd.hy.android.hermes.assist.view.util;

import android.support.v4.content.ContextCompat;

import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;

/**
 * Application resources by id.
 */
public class ResourceUtils {

    /** A theme attribute's resource in the application theme; any other resource id as it is. */
    public static int resolveResId(int resId) {
        if ("attr".equals(FrameAppContext.getContext().getResources().getResourceTypeName(resId))) {
            return ThemeUtils.getAttrResId(resId);
        }
        return resId;
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(FrameAppContext.getContext(), colorResId);
    }
}
