/*
 * Builds a user agent string from the app's package name and version name and the device's Android
 * release and model.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UserAgentUtil {

    /**
     * "package/versionName (Android release; model)", or null when the app's package info cannot
     * be read.
     */
    public static String getUserAgent(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: package "a.b" at version "1.0" on Android 9 with device model M gives
            // "a.b/1.0 (Android 9; M)".
            return context.getPackageName() + "/" + info.versionName
                    + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
