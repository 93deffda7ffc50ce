package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng's MobclickAgent: statistics and error reports go nowhere here. */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void reportError(Context context, String error) {
    }
}
