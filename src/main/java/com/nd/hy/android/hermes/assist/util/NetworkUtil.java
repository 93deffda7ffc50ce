package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

/**
 * The network-state check under the name some callers use: NetUtil's.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
