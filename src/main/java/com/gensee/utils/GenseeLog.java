/*
 * d takes the caller's tag, while i and w log under "GenseeLog"; zipFile does nothing.
 */
package com.gensee.utils;

import android.util.Log;

import java.util.Map;

/**
 * The SDK's log, on android.util.Log. There is no log file here: isInited answers false, so the
 * room never zips or uploads one, and a diagnose report is only logged.
 */
public class GenseeLog {
    private static final String TAG = "GenseeLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static boolean isInited() {
        return false;
    }

    public static void zipFile(boolean deleteAfter) {
    }

    public static void reportDiagonse(String uploadUrl, String webApiUrl, Map<String, String> params,
                                      Map<String, String> data, boolean onlyCheckNet, boolean autoZipLog) {
        // Builds the line from the two maps' toString forms at info level; the URLs and flags do
        // not appear in it.
        Log.i(TAG, "diagnose " + params + " " + data + " (not uploaded)");
    }
}
