/*
 * upload stores the executor in ExceptionReporterUtils, then starts an upload pass. On the main
 * thread the pass is handed to the executor; on any other thread it runs at once. doUpload sends
 * pending records only when canUploadNow allows it.
 */
package com.nd.android.exception;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.concurrent.Executor;

public class ExceptionUploader {

    public static void upload(Executor executor) {
        ExceptionReporterUtils.setExecutor(executor);
        uploadOnExecutor(executor);
    }

    private static void uploadOnExecutor(Executor executor) {
        // Keeps the upload off the main thread; a null executor there means the pass is skipped,
        // with only a log line.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        doUpload();
                    }
                });
            } else {
                Log.e("ExceptionUploader", "uploadException: executor is null");
            }
        } else {
            doUpload();
        }
    }

    private static void doUpload() {
        Context context = AppContextUtils.getContext();

        if (ExceptionReporterUtils.canUploadNow(context)) {
            ExceptionReporterUtils.uploadPending(context);
        }
    }
}
