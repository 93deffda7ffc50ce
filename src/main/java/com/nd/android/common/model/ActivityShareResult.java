/*
 * Read-only holder for the server's reply to an activity share: the class has getters but no
 * constructor or setter that fills its fields.
 */
package com.nd.android.common.model;

import java.io.Serializable;

/**
 * The server's answer to an activity share: the activity, its share count and a message to show.
 */
public class ActivityShareResult implements Serializable {

    private String activityId;
    private int shareCount;
    private String message;

    public String getActivityId() {
        return activityId;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getMessage() {
        return message;
    }
}
