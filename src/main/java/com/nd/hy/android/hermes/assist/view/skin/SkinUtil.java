/*
 * Returns its argument unchanged, so callers go through one point for skin lookups.
 */
package com.nd.hy.android.hermes.assist.view.skin;

public class SkinUtil {

    /** The resource of the current skin for resId; the program has one skin, so resId itself. */
    public static int getSkinResId(int resId) {
        return resId;
    }
}
