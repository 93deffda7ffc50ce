/*
 * Serves as the onError handler of UploadHandler's background chains and logs a fixed debug line;
 * after it runs, that chain emits nothing more.
 */
package com.nd.hy.android.error.log.handler;

import android.util.Log;
import rx.functions.Action1;

//上报过程出错
class UploadErrorAction implements Action1 {
    final UploadHandler handler;

    UploadErrorAction(final UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void call(Object error) {
        logFailure((Throwable) error);
    }

    public void logFailure(Throwable t) {
        Log.d("ErrorHandler", "upload exception");
    }
}
