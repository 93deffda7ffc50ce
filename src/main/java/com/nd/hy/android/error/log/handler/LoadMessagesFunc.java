/*
 * Expands a trigger value into a stream of every stored UploadErrorMessage row, for the flatMap
 * step of UploadHandler.uploadStoredErrors. Device and app descriptions are collected once and set
 * on every row before emission, so AutoUploadAction serializes complete messages.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;

import java.util.List;
import rx.functions.Func1;
import rx.Observable;

//读取本地存储的错误日志
class LoadMessagesFunc implements Func1 {
    final UploadHandler handler;
    final Activity activity;

    LoadMessagesFunc(final UploadHandler handler, final Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public Observable<UploadErrorMessage> call(Object result) {

        return loadMessages((String) result);
    }

    public Observable<UploadErrorMessage> loadMessages(String message) {

        // collectDeviceMessage returns the stored DeviceMessage row once one exists, so repeated
        // loads reuse the same device data.
        MessageCollector collector = new MessageCollector();
        DeviceMessage deviceMsg = collector.collectDeviceMessage(activity);
        AppMessage appMsg = collector.collectAppMessage(activity, ErrorLogManager.getInstance().getConfig().getClientId());

        List<UploadErrorMessage> inDb = new Select()
                .from(UploadErrorMessage.class)
                .execute();
        // Each row becomes one onNext, so AutoUploadAction runs once per stored message; no rows
        // means the stream completes at once.
        if (inDb != null && inDb.size() != 0) {
            for (UploadErrorMessage m : inDb) {
                m.deviceMessage = deviceMsg;
                m.appMessage = appMsg;
            }
            return Observable.from(inDb);
        } else {
            // With no stored rows: an empty result.
            return Observable.empty();
        }
    }

}
