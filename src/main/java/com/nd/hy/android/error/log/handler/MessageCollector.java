/*
 * Builds the two descriptive records attached to error reports. The DeviceMessage is created once
 * and kept as a database row. The AppMessage is rebuilt on every call from the package manager
 * together with the client id the caller passes in.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;

/**
 * 采集日志信息
 */
public class MessageCollector {

    /**
     * 收集设备信息
     */
    public DeviceMessage collectDeviceMessage(Activity activity) {
        // Once a row exists, later calls return it unchanged and no longer read Build values or
        // display metrics.
        DeviceMessage inDb = new Select()
                .from(DeviceMessage.class)
                .executeSingle();

        if (inDb != null) {
            return inDb;
        }

        DeviceMessage msg = new DeviceMessage();
        msg.platform = "3002";
        msg.deviceName = android.os.Build.MODEL;
        msg.version = Build.VERSION.RELEASE;
        msg.supported = Build.CPU_ABI + "," + Build.CPU_ABI2;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height comes first: a display 1920 pixels high and 1080 wide gives "1920x1080". The
        // orientation at the first collection fixes the order stored.
        msg.resolution = dm.heightPixels + "x" + dm.widthPixels;

        msg.save();

        return msg;
    }

    /**
     * 收集应用信息
     */
    public AppMessage collectAppMessage(Context context, String clientId) {
        // Stays null if the package lookup throws NameNotFoundException, so callers can receive a
        // null AppMessage.
        AppMessage msg = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            msg = new AppMessage();
            msg.appName = (String)pm.getApplicationLabel(ai);
            msg.version = pi.versionName;
            msg.versionCode = "" + pi.versionCode;
            msg.packageName = pi.packageName;
            msg.clientId = clientId;
        } catch (PackageManager.NameNotFoundException ne) {
            ne.printStackTrace();
        }

        return msg;
    }

}
