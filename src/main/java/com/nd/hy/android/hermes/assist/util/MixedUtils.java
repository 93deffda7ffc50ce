/*
 * Forwards to DisplayUtil.getScreenSize, so the array's order and contents are whatever
 * DisplayUtil gives.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

import com.nd.hy.android.commons.util.display.DisplayUtil;

/**
 * Screen helpers under the name some callers use.
 */
public class MixedUtils {

    /** Width and height of the screen in pixels (DisplayUtil's). */
    public static int[] getScreenDimention(Context context) {
        return DisplayUtil.getScreenSize(context);
    }
}
