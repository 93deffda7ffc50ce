package com.nd.hy.android.umengtool.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics tool: page statistics go nowhere here. */
public class UmengAnalytics {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
