/*
 * Decides whether a download must pause by comparing two boolean settings, kept in a private
 * SharedPreferences file, with the active network's type. The static setters write with apply(),
 * which reaches disk asynchronously but is visible at once to later reads in the process. The
 * instance checks read the settings anew on each call, so a change takes effect at the next check.
 */
package com.nd.hy.android.download.core.service.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network rules of the downloads: Wi-Fi only (pause off Wi-Fi) and pause on a mobile network. Both are on
 * until the user allows mobile downloads (DownloadManager.setWifiOnly / setPauseOnMobile store them here).
 */
public class NetworkStateChecker {

    private static final String PREFS = "download_settings";
    private static final String KEY_WIFI_ONLY = "wifiOnly";
    private static final String KEY_PAUSE_ON_MOBILE = "pauseOnMobile";

    private final Context context;

    public NetworkStateChecker(Context context) {
        this.context = context;
    }

    public static void setWifiOnly(Context context, boolean wifiOnly) {
        prefs(context).edit().putBoolean(KEY_WIFI_ONLY, wifiOnly).apply();
    }

    public static void setPauseOnMobile(Context context, boolean pauseOnMobile) {
        prefs(context).edit().putBoolean(KEY_PAUSE_ON_MOBILE, pauseOnMobile).apply();
    }

    /** Wi-Fi only is set and there is no Wi-Fi connection. */
    public boolean shouldPauseForNetwork() {
        NetworkInfo info = activeNetwork();
        // A missing setting counts as true. With no active network, or one that is not connected,
        // this also pauses; for example, Wi-Fi only with mobile data connected gives true.
        return prefs(context).getBoolean(KEY_WIFI_ONLY, true)
                && (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI);
    }

    /** Pause-on-mobile is set and the connection is a mobile one. */
    public boolean shouldPauseForNetworkChange() {
        NetworkInfo info = activeNetwork();
        // Unlike the check above, having no network at all gives false, so this is true only for a
        // live mobile connection.
        return prefs(context).getBoolean(KEY_PAUSE_ON_MOBILE, true)
                && info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
