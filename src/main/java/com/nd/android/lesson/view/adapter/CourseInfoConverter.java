/*
 * RxJava Func1 that casts its input to CourseInfo and converts it through the provider's
 * convertCourseInfo. It then saves the original CourseInfo with CourseDataHelper and returns the
 * converted value; saving happens after conversion.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import rx.functions.Func1;

class CourseInfoConverter implements Func1 {

    final Up91PlatformDataProvider provider;

    CourseInfoConverter(Up91PlatformDataProvider provider) {
        this.provider = provider;
    }

    @Override public Object call(Object o) {
        return convertCourse((CourseInfo) o);
    }

    public PlatformCourseInfo convertCourse(CourseInfo courseInfo) {
        PlatformCourseInfo info = this.provider.convertCourseInfo(courseInfo);
        CourseDataHelper.saveCourseInfo(courseInfo);
        return info;
    }
}
