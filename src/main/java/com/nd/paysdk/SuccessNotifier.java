/*
 * Posted to the UI thread when init finds the SDK already initialized; it always reports true.
 */
package com.nd.paysdk;

final class SuccessNotifier implements Runnable {
    final SdkCore owner;
    final CallBack callback;

    SuccessNotifier(SdkCore owner, CallBack initCallback) {
        this.owner = owner;
        this.callback = initCallback;
    }

    @Override
    public final void run() {
        this.callback.callback(true);
    }
}
