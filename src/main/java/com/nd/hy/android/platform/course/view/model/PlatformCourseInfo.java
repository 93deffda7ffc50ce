/*
 * Serializable course model carried in bundles and task data: id, title and image address, plus an
 * ExData that starts empty and has no setter.
 */
package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;

/**
 * The course as the study screen knows it; the app's CourseInfo rides in its ex-data.
 */
public class PlatformCourseInfo implements Serializable {

    /**
     * Kept as a string, but CoursePlayer parses it with Long.valueOf when looking up kept
     * progress, so it must be numeric there.
     */
    private String courseId;

    private String title;

    private String imageUrl;

    private ExData exData = new ExData();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ExData getExData() {
        return exData;
    }
}
