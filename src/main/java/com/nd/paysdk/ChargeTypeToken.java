/*
 * Gson type token that lets SdkCore.failPay parse charge JSON into ChargeData.
 */
package com.nd.paysdk;

import com.google.gson.reflect.TypeToken;
import com.nd.paysdk.model.ChargeData;

final class ChargeTypeToken extends TypeToken<ChargeData> {
    final SdkCore owner;

    ChargeTypeToken(SdkCore owner) {
        super();
        this.owner = owner;
    }
}
