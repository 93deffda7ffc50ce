/*
 * A read-only entry. currentInfo is kept as the given text, and willBegin is a separate flag read
 * straight from the answer; nothing here keeps the two consistent.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A live lesson in a schedule list. currentInfo is the server's state text (live now, or when it
 * begins).
 */
public class LiveCourseSchedules implements Serializable {

    private long liveId;

    private long courseId;

    private String title;

    private String currentInfo;

    private boolean willBegin;

    public long getLiveId() {
        return liveId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public boolean isWillBegin() {
        return willBegin;
    }
}
