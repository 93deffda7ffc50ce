/*
 * Reports the screen's pixel size from the current display metrics, with the width at index 0 and
 * the height at index 1.
 */
package com.nd.hy.android.commons.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
