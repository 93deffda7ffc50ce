/*
 * Init callback used when pay is called before the SDK is ready: on success it continues with
 * startPay using the saved context, data and callback, and on failure it ends the payment through
 * failPay.
 */
package com.nd.paysdk;

import android.content.Context;

final class PayResumeCallback implements CallBack {
    final SdkCore owner;
    final Context context;
    final String payData;
    final PayCallBack callback;

    PayResumeCallback(SdkCore owner, Context context, String chargeData, PayCallBack payCallBack) {
        this.owner = owner;
        this.context = context;
        this.payData = chargeData;
        this.callback = payCallBack;
    }

    @Override
    public final void callback(final boolean result) {
        if (result) {
            this.owner.startPay(this.context, this.payData, this.callback);
        } else {
            this.owner.failPay(this.context, this.payData, this.callback);
        }

    }
}
