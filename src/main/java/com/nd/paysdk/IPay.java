/*
 * Contract for the payment implementation that SdkCore loads by reflection and forwards calls to
 * once it is ready. doPay reports progress through IntervalPayCallback; the other methods match
 * the public Pay calls, plus checkSign and handleWxResponseIntent.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeInfo;

public interface IPay {
    void doPay(Context context, String chargeData, IntervalPayCallback pay);

    void onDestroy();

    boolean isSupported(Context context, String channel);

    void setPayEnvironment(Context context, String gateway, int payEnv);

    ChargeInfo getChargeInfo();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean checkSign(String plain, String sign, boolean isSignPubKey);

    boolean handleWxResponseIntent(Activity activity);
}
