package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A resource of a chapter: a live (resourceType 101), a record (102) or another study item.
 */
public class LessonResource implements Serializable {

    private long resourceId;

    private String title;

    private int resourceType;

    public long getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public int getResourceType() {
        return resourceType;
    }
}
