/*
 * Both fields come only from the answer; details is kept as the raw HTML string.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A course's short form (GET /courses/{course_id}): its title and its HTML introduction.
 */
public class SimpleCourse implements Serializable {

    private String title;

    private String details;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }
}
