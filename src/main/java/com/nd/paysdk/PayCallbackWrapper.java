/*
 * Sits between the IPay implementation and the app's PayCallBack, reporting an event through
 * PayLogger before results go on. The parsed charge info is reported as event 51; completion is
 * reported as event 52 and then forwarded unchanged.
 */
package com.nd.paysdk;

import android.content.Context;

import com.nd.paysdk.log.PayLogger;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

final class PayCallbackWrapper implements IntervalPayCallback {
    final SdkCore owner;
    final Context context;
    final String payData;
    final PayCallBack callback;

    PayCallbackWrapper(SdkCore owner, Context context, String payData, PayCallBack callback) {
        this.owner = owner;
        this.context = context;
        this.payData = payData;
        this.callback = callback;
    }

    @Override
    public final void onParserChargeInfo(final ChargeInfo chargeInfo) {
        PayLogger.reportEvent(this.context.getApplicationContext(), "51", chargeInfo.getOrderNo(), chargeInfo.getChannel(), payData, "1", "",
                "成功");

    }

    @Override
    public final void onComplete(final ChargeInfo chargeInfo, final PayState state, final int code, final String msg) {
        String result;
        String errMsg;
        // Success maps to result "1"; Cancel and every other state map to "0" and differ only in
        // their text label.
        if (state == PayState.Success) {
            result = "1";
            errMsg = "成功";
        } else if (state == PayState.Cancel) {
            result = "0";
            errMsg = "取消";
        } else {
            result = "0";
            errMsg = "失败";
        }
        // A null chargeInfo is reported with placeholder text for order number and channel, so the
        // event is still sent.
        if (chargeInfo == null) {
            PayLogger.reportEvent(this.context.getApplicationContext(), "52", "empty charge info", "empty charge info", payData, result, msg,
                    errMsg);
        } else {
            PayLogger.reportEvent(this.context.getApplicationContext(), "52", chargeInfo.getOrderNo(), chargeInfo.getChannel(), payData, result, msg,
                    errMsg);
        }
        // The app's callback runs only after the report call has returned.
        callback.onComplete(chargeInfo, state, code, msg);
    }
}
