/*
 * Maps the active network to one of four NetworkType values by checking, in order, connection,
 * Wi-Fi and mobile.
 */
package com.nd.log.logreport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.log.logreport.model.NetworkType;

/**
 * The kind of network the device is on now.
 */
public class NetworkUtils {

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, no active network, and a network that is not connected all give
        // TypeNotConnect.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.TypeNotConnect;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.TypeWifi;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.TypeMobile;
        }
        // Any other connected transport, such as Ethernet, gives TypeUnknown.
        return NetworkType.TypeUnknown;
    }
}
