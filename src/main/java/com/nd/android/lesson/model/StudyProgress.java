/*
 * Immutable after construction: all seven values come through the constructor and have getters
 * only, and NativeStudyProgress wraps one for the copy kept on the device. The constructor order
 * is courseId, resourceType, mainId, title, currentPoint, isFinished, resourceId. Several of these
 * arguments are long, so mixing them up still compiles.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * Body of ApiService.saveStudyProgress: how far the user got in one resource (currentPoint in seconds) and whether it
 * is finished (1) or not (0).
 */
public class StudyProgress implements Serializable {

    private long courseId;

    private int resourceType;

    private long mainId;

    private String title;

    private long currentPoint;

    private int isFinished;

    private long resourceId;

    public StudyProgress(long courseId, int resourceType, long mainId, String title, long currentPoint, int isFinished,
                         long resourceId) {
        this.courseId = courseId;
        this.resourceType = resourceType;
        this.mainId = mainId;
        this.title = title;
        this.currentPoint = currentPoint;
        this.isFinished = isFinished;
        this.resourceId = resourceId;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getMainId() {
        return mainId;
    }

    public String getTitle() {
        return title;
    }

    public long getCurrentPoint() {
        return currentPoint;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public long getResourceId() {
        return resourceId;
    }
}
