/*
 * Serializable model of one catalog resource: id, title, type, study status and an ExData for app
 * data. Status starts as NOT_STARTED, type is null until set, and exData starts empty and has no
 * setter.
 */
package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;

/**
 * A study resource of the catalog; the app's LessonResource rides in its ex-data.
 */
public class PlatformResource implements Serializable {

    private String resourceId;

    private String title;

    /**
     * CoursePlayer rebuilds this from its stored name with ResourceType.valueOf, so it round-trips
     * by name.
     */
    private ResourceType type;

    private ResourceStatus status = ResourceStatus.NOT_STARTED;

    private ExData exData = new ExData();

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public ExData getExData() {
        return exData;
    }
}
