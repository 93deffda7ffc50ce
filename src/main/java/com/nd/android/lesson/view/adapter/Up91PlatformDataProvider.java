/*
 * Supplies the study screen's course info and root catalog as rx Observables. Each getter starts
 * an async api call for the course id and maps the result through a converter that receives this
 * provider. convertCourseInfo delegates to CourseInfo.convertCourseInfo.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.io.Serializable;

import rx.Observable;

/**
 * The study screen's data: a course's details and catalog from the course server, kept locally by the converters.
 */
public class Up91PlatformDataProvider implements Serializable {

    final long mCourseId;

    PlatformCatalog mPlatformCatalog;

    public Up91PlatformDataProvider(long courseId) {
        mCourseId = courseId;
    }

    @SuppressWarnings("unchecked")
    public Observable<PlatformCourseInfo> getCourseInfo() {
        // The api takes an int, so the cast keeps the low 32 bits and the id must fit in an int.
        return AppClient.INSTANCE.getApi().getCourseInfoAsync((int) mCourseId).map(new CourseInfoConverter(this));
    }

    @SuppressWarnings("unchecked")
    public Observable<PlatformCatalog> getRootCatalog() {
        // ChapterCatalogConverter turns each emitted chapter result into a PlatformCatalog.
        return AppClient.INSTANCE.getApi().getChaptersAsync((int) mCourseId).map(new ChapterCatalogConverter(this));
    }

    public PlatformCourseInfo convertCourseInfo(CourseInfo courseInfo) {
        return courseInfo.convertCourseInfo();
    }
}
