/*
 * Reads connectivity two ways: the platform ConnectivityManager for whether any network is up, and
 * the log-report NetworkUtils for the connection type.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.log.logreport.model.NetworkType;
import com.nd.log.logreport.util.NetworkUtils;

/**
 * Whether the device has a connected network, and whether the connection is a mobile one.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        return NetworkUtils.getNetworkType(context) == NetworkType.TypeMobile;
    }
}
