/*
 * Error callback for the course info load, built like the catalog one. The object is cast to
 * Throwable, logged with the "getCourseInfo()" message and shown as a short toast of its message.
 * It is then passed, wrapped in a new Exception, to onCourseError.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;
import android.widget.Toast;

import rx.functions.Action1;

/**
 *  课程信息获取完成的错误处理
 */
class CourseInfoErrorHandler implements Action1 {

    final private CourseStudyActivity activity;

    CourseInfoErrorHandler(CourseStudyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call(Object throwable) {
        handleCourseInfoError((Throwable) throwable);
    }

    public void handleCourseInfoError(Throwable throwable) {
        Log.e("CourseStudy", "getCourseInfo()", throwable);
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.onCourseError(new Exception(throwable));
    }
}
