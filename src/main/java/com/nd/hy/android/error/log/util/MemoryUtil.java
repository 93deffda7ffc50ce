/*
 * Reads ActivityManager memory info and reports used memory (total minus available) and total
 * memory in whole megabytes; total 4096 MB with 1024 MB available gives "3072/4096".
 */
package com.nd.hy.android.error.log.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/** The device's memory in use and in all, in MB: "used/total". */
public class MemoryUtil {

    public static String getMemory(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        long mb = 1024L * 1024L;
        return (info.totalMem - info.availMem) / mb + "/" + info.totalMem / mb;
    }
}
