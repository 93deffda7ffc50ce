/*
 * First stage of initialization, run on a worker thread: it loads the native core library and
 * hands the result code to InitResultRunnable on the UI thread.
 */
package com.nd.paysdk;

import android.content.Context;

import com.nd.paysdk.utils.ThreadUtils;

final class InitRunnable implements Runnable {
    final SdkCore owner;
    final Context context;
    final CallBack callback;

    InitRunnable(SdkCore owner, Context context, CallBack initCallback) {
        this.owner = owner;
        this.context = context;
        this.callback = initCallback;
    }

    @Override
    public final void run() {
        final int result = SdkCore.loadCoreLib(this.context);
        ThreadUtils.runOnUiThread(new InitResultRunnable(this, result));
    }
}
