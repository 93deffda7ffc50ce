/*
 * Sends an already serialized error string to the configured upload URL and returns the uploader's
 * response, which uploadErrorAsync delivers to its listener on the main thread.
 */
package com.nd.hy.android.error.log.handler;

import android.util.Log;

import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.util.ErrorLogUploader;
import rx.functions.Func1;

//手动上报一条错误信息
class ManualUploadFunc implements Func1 {
    final UploadHandler handler;

    ManualUploadFunc(final UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public String call(Object result) {
        return uploadManual((String) result);
    }

    public String uploadManual(String message) {
        Log.d("ErrorHandler", "手动上报一条错误日志:\n" + message);
        return ErrorLogUploader.getInstance().upload(ErrorLogManager.getInstance().getConfig().getUploadUrl(), message, false);
    }

}
