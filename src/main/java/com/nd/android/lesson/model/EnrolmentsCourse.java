/*
 * courseId and title have getters only, while uid has only a setter. Set uid before the row is
 * cached, so the row is tied to its user.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A joined course. Also a row of the local cache (ModelDao), where uid marks the user it belongs to.
 */
public class EnrolmentsCourse implements Serializable {

    private long courseId;

    private String title;

    private long uid;

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
