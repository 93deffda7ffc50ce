package com.nd.hy.android.error.log.handler;

import com.nd.hy.android.error.log.util.ErrorMessageFormatter;
import com.nd.hy.android.error.log.model.UploadErrorMessage;

//将日志序列化为字符串
class SerializeFunc implements rx.b.f {
    final UploadHandler handler;

    SerializeFunc(final UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public String call(Object result) {
        // The input must be an UploadErrorMessage; anything else throws ClassCastException.
        return serialize((UploadErrorMessage) result);
    }

    public String serialize(UploadErrorMessage msg) {
        return ErrorMessageFormatter.format(msg);
    }

}
