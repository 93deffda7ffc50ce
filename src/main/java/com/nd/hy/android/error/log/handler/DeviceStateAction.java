/*
 * Attaches a fresh device-state snapshot to an incoming error message and persists it, as the
 * first step of UploadHandler.uploadError.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.util.Log;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import rx.functions.Action1;

//设置设备状态
class DeviceStateAction implements Action1 {
    final UploadHandler handler;
    final Activity activity;

    DeviceStateAction(final UploadHandler handler, final Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void call(Object msg) {
        attachDeviceState((UploadErrorMessage) msg);
    }

    public void attachDeviceState(UploadErrorMessage msg) {
        msg.deviceStateMessage = handler.collectDeviceState(activity);
        // Saving here is what lets uploadStoredErrors find this message later, even when the
        // strategy defers sending.
        msg.save();
        Log.d("ErrorHandler", "set device state message");
    }
}
