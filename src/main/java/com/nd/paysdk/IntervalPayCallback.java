/*
 * Progress from an IPay: first the parsed charge info, then the final state, code and message.
 */
package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

public interface IntervalPayCallback {
    void onParserChargeInfo(ChargeInfo chargeInfo);

    void onComplete(ChargeInfo chargeInfo, PayState payState, int code, String message);
}
