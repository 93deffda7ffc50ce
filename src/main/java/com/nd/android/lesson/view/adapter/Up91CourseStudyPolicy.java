package com.nd.android.lesson.view.adapter;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.Serializable;

/**
 * How the study screen of one course gets its data and opens the resources of its catalog.
 */
public class Up91CourseStudyPolicy implements Serializable {

    private final int mCourseId;

    public Up91CourseStudyPolicy(int courseId) {
        mCourseId = courseId;
    }

    public Up91PlatformDataProvider getDataProvider() {
        return new Up91PlatformDataProvider(mCourseId);
    }

    public void openResource(FragmentActivity activity, PlatformCourseInfo course, PlatformResource resource) {
    }
}
