/*
 * Each constant holds a prebuilt image-loader option set. CIRCLE_USER_fACE caches in memory and on
 * disk and rounds corners with a 1000 px radius, which draws a square picture up to 2000 px across
 * as a circle.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image display options by use.
 */
public enum ImageLoaderHelper {
    CIRCLE_USER_fACE(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(1000)).build());

    private final DisplayImageOptions options;

    ImageLoaderHelper(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
