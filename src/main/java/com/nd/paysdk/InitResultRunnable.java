/*
 * Runs on the UI thread after the core library has loaded and finishes SDK initialization. The
 * load result and NdSafe.init must both be zero before the payment implementation is created. If
 * any step fails, the error is logged and the callback gets false.
 */
package com.nd.paysdk;

import com.nd.paysdk.log.PayLogger;
import com.nd.paysdk.utils.NdSafe;

final class InitResultRunnable implements Runnable {
    final InitRunnable owner;
    final int resultCode;

    InitResultRunnable(InitRunnable owner, int result) {
        this.owner = owner;
        this.resultCode = result;
    }

    @Override
    public final void run() {
        if (this.resultCode == 0 && NdSafe.init(this.owner.context) == 0) {
            this.owner.owner.payImpl = SdkCore.createInnerPay(this.owner.context);
            if (this.owner.owner.payImpl != null) {
                // initialized is set before the callback, so code inside it sees the SDK ready.
                SdkCore.initialized = true;
                this.owner.callback.callback(true);
                return;
            }
        }

        PayLogger.logError("sdk init failed");
        this.owner.callback.callback(false);
    }
}
