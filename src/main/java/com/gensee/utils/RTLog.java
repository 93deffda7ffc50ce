/*
 * v has only the tagged form and w only the untagged one, so warnings always go under RTSDK.
 */
package com.gensee.utils;

import android.util.Log;

/**
 * The room modules' log, on android.util.Log under the tag "RTSDK" unless one is given.
 */
public class RTLog {
    private static final String TAG = "RTSDK";

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
