package com.nd.cloudatlas;

import android.content.Context;

/** Stand-in for the CloudAtlas page tracker: page statistics go nowhere here. */
public class PageTracker {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
