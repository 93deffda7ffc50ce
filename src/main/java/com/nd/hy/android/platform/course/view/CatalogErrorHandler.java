/*
 * Error callback for the catalog load. It casts the incoming object to Throwable and logs it under
 * the "CourseStudy" tag. It then shows the message in a short toast and passes the throwable,
 * wrapped in a new Exception, to the activity's onCatalogError.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;
import android.widget.Toast;

import rx.functions.Action1;

/**
 * 目录获取的错误回调处理
 */
class CatalogErrorHandler implements Action1 {

    final private CourseStudyActivity activity;

    CatalogErrorHandler(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object throwable) {
        handleCatalogError((Throwable) throwable);
    }

    public void handleCatalogError(Throwable throwable) {
        Log.e("CourseStudy", "getRootCatalog()", throwable);
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.onCatalogError(new Exception(throwable));
    }
}
