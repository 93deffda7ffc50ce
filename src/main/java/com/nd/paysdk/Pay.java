/*
 * Public static entry points of the payment SDK, each passing straight to the SdkCore singleton.
 * initSdk should come first, but doPay starts initialization itself when needed and pays
 * afterwards. onDestroy only releases the payment implementation's resources. destroy also resets
 * the singleton and the initialized flag, so the next call starts from scratch.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeInfo;

public class Pay {
    public Pay() {
    }

    public static void initSdk(Context context, CallBack callback) {
        SdkCore.getInstance().init(context, callback);
    }

    /**
     * callback must not be null; SdkCore throws a RuntimeException otherwise.
     */
    public static void doPay(Context context, String chargeData, PayCallBack callback) {
        SdkCore.getInstance().pay(context, chargeData, callback);
    }

    public static void onDestroy() {
        SdkCore.getInstance().onDestroy();
    }

    public static boolean isSupported(Context context, String channel) {
        return SdkCore.getInstance().isSupported(context, channel);
    }

    public static ChargeInfo getChargeInfo() {
        return SdkCore.getInstance().getChargeInfo();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static String getSdkVersion() {
        return SdkCore.getInstance().getSdkVersion();
    }

    public static void setPayEnvironment(Context context, String gateway, int payEnv) {
        SdkCore.getInstance().setPayEnvironment(context, gateway, payEnv);
    }

    public static boolean isInitialized() {
        return SdkCore.getInstance().isInitialized();
    }

    public static void destroy() {
        SdkCore.getInstance().destroy();
    }
}
