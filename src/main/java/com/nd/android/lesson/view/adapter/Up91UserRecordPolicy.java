package com.nd.android.lesson.view.adapter;

import java.io.Serializable;

/**
 * The user's records (downloads) of one course.
 */
public class Up91UserRecordPolicy implements Serializable {

    private final long mCourseId;

    public Up91UserRecordPolicy(long courseId) {
        mCourseId = courseId;
    }
}
