/*
 * Runs after uploadError's chain has saved the message. When shouldUploadToday allows it, it
 * starts an upload of all stored messages, not just this one.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.util.Log;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import rx.functions.Action1;

//上报错误信息
class UploadMessageAction implements Action1 {
    final UploadHandler handler;
    final Activity activity;

    UploadMessageAction(final UploadHandler handler, final Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void call(Object msg) {
        uploadMessage((UploadErrorMessage) msg);
    }

    public void uploadMessage(UploadErrorMessage msg) {
        //当前不需要上报
        if (!handler.shouldUploadToday()) {
            // When uploading is not due, the saved message waits in the database for a later call
            // that is due.
            return;
        }

        //开始上报
        handler.uploadStoredErrors(activity);
        Log.d("ErrorHandler", "upload error message");
    }
}
