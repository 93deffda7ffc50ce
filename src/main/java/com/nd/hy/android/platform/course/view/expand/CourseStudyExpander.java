package com.nd.hy.android.platform.course.view.expand;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

/**
 * What the study screen shares with its expansions: the course it shows (replaced once its details are loaded) and
 * the tab the user is on.
 */
public class CourseStudyExpander {

    private PlatformCourseInfo mCourse;

    private StudyTabItem mCurrentTab;

    public CourseStudyExpander(PlatformCourseInfo course) {
        mCourse = course;
    }

    public PlatformCourseInfo getCourse() {
        return mCourse;
    }

    public void setCourse(PlatformCourseInfo course) {
        mCourse = course;
    }

    public StudyTabItem getCurrentTab() {
        return mCurrentTab;
    }

    public void onTabSelected(StudyTabItem tabItem) {
        mCurrentTab = tabItem;
    }
}
