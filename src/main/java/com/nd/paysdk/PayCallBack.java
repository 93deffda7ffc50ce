/*
 * Final payment result handed to the app by Pay.doPay.
 */
package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

public interface PayCallBack {
    void onComplete(ChargeInfo chargeInfo, PayState payState, int code, String message);
}
