/*
 * Success callback for the course info load. It stores the PlatformCourseInfo on the activity and
 * refreshes the title only outside single-resource mode. It then posts the
 * "eAfterRefreshCourseInfo" bus event and calls onCourseUpdate.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import rx.functions.Action1;

/**
 * 课程信息获取完成的回调处理
 */
class CourseInfoHandler implements Action1 {

    final private CourseStudyActivity activity;

    CourseInfoHandler(CourseStudyActivity courseStudyActivity) {
        this.activity = courseStudyActivity;
    }

    @Override
    public void call(Object courseInfo) {
        handleCourseInfo((PlatformCourseInfo) courseInfo);
    }

    public void handleCourseInfo(PlatformCourseInfo courseInfo) {
        Log.d("CourseStudy", "catch new CourseInfo");
        activity.mCourseInfo = courseInfo;
        if (!activity.isSingleResourceMode()) {
            activity.setupTitle();
        }
        //发布课程信息已刷新的事件
        EventBus.post("eAfterRefreshCourseInfo");
        // Passes the field that was just assigned, which is the same object as the parameter,
        // after the bus event has been posted.
        activity.onCourseUpdate(activity.mCourseInfo);
    }
}
