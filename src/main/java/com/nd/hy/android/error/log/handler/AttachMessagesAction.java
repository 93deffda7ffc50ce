/*
 * Fills an UploadErrorMessage with a fresh device-state snapshot plus the device and app
 * descriptions, as the first step of the manual upload chain in UploadHandler.uploadErrorAsync.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;

import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import rx.functions.Action1;

//为错误信息添加设备信息,应用信息,设备状态
class AttachMessagesAction implements Action1 {
    final UploadHandler handler;
    final Activity activity;

    AttachMessagesAction(final UploadHandler handler, final Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void call(Object msg) {
        // The raw Action1 receives Object, so a value that is not an UploadErrorMessage throws
        // ClassCastException here, which RxJava routes to the subscriber's onError.
        attachMessages((UploadErrorMessage) msg);
    }

    public void attachMessages(UploadErrorMessage msg) {
        msg.deviceStateMessage = handler.collectDeviceState(activity);
        msg.deviceMessage = handler.messageCollector.collectDeviceMessage(activity);
        msg.appMessage = handler.messageCollector.collectAppMessage(activity, ErrorLogManager.getInstance().getConfig().getClientId());
    }
}
