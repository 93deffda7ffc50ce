package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

import com.nd.log.logreport.model.NetworkType;
import com.nd.log.logreport.util.NetworkUtils;

/**
 * The network-state check under the name some callers use: NetUtil's; and whether the connection is a mobile one.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return NetworkUtils.getNetworkType(context) == NetworkType.TypeMobile;
    }
}
