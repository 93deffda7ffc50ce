/*
 * Serializes one stored error message and sends it to the configured upload URL, as the subscriber
 * of UploadHandler.uploadStoredErrors. On success it deletes the message's database row and
 * records the upload time used by the once-a-day strategy.
 */
package com.nd.hy.android.error.log.handler;

import android.util.Log;

import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.util.ErrorLogUploader;
import com.nd.hy.android.error.log.util.ErrorMessageFormatter;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import rx.functions.Action1;

//向服务器自动上报日志
class AutoUploadAction implements Action1 {
    final UploadHandler handler;

    AutoUploadAction(final UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void call(Object msg) {
        autoUpload((UploadErrorMessage) msg);
    }

    public void autoUpload(UploadErrorMessage msg) {
        Log.d("ErrorHandler", "自动上报一条错误日志");
        //先序列化为字符串
        String serializeResult = ErrorMessageFormatter.format(msg);
        Log.d("ErrorHandler", serializeResult);
        String uploadResult = ErrorLogUploader.getInstance().upload(ErrorLogManager.getInstance().getConfig().getUploadUrl(), serializeResult, false);
        // A null uploader result counts as failure, so the row is kept and the next stored-error
        // pass sends it again.
        if (uploadResult != null) {
            //上报成功后,删除数据库中的数据
            Log.d("ErrorHandler", "上报成功");
            msg.delete();
            //记录本次上报的时间
            handler.recordUploadTime();
        }
    }

}
