package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A course's details, as GET /courses/{course_id}/details answers them.
 */
public class CourseInfo implements Serializable {

    private long courseId;

    private String title;

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }
}
