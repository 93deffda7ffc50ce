/*
 * Converts an UploadErrorMessage into the string form from ErrorMessageFormatter, between
 * attaching device data and sending it in uploadErrorAsync.
 */
package com.nd.hy.android.error.log.handler;

import com.nd.hy.android.error.log.util.ErrorMessageFormatter;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import rx.functions.Func1;

//将日志序列化为字符串
class SerializeFunc implements Func1 {
    final UploadHandler handler;

    SerializeFunc(final UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public String call(Object result) {
        return serialize((UploadErrorMessage) result);
    }

    public String serialize(UploadErrorMessage msg) {
        return ErrorMessageFormatter.format(msg);
    }

}
