/*
 * Holds the course the study screen shows so that its expansions, such as AbsCsPlugin through
 * getExpander, can read it. setCourse replaces the object in place, so callers should call
 * getCourse each time rather than keep an earlier result.
 */
package com.nd.hy.android.platform.course.view.expand;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

/**
 * What the study screen shares with its expansions: the course it shows (replaced once its details are loaded).
 */
public class CourseStudyExpander {

    private PlatformCourseInfo mCourse;

    public CourseStudyExpander(PlatformCourseInfo course) {
        mCourse = course;
    }

    public PlatformCourseInfo getCourse() {
        return mCourse;
    }

    public void setCourse(PlatformCourseInfo course) {
        mCourse = course;
    }

    /** Tells the expansions the tab the user is on; none of this app's acts on it. */
    public void onTabSelected(StudyTabItem tabItem) {
    }
}
