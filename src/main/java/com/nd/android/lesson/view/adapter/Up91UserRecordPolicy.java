/*
 * Supplies per-user download settings to the course platform. The task filter ties download tasks
 * to the signed-in user, and documents are always opened as PDF.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.hy.android.reader.core.model.Document;
import com.nd.smartcan.accountclient.UCManager;

import java.io.Serializable;

/**
 * The user's records (downloads) of one course: the signed-in user's tasks, documents kept as PDF.
 */
public class Up91UserRecordPolicy implements Serializable {

    private final long mCourseId;

    public Up91UserRecordPolicy(long courseId) {
        mCourseId = courseId;
    }

    /** The download tasks' extra data that keeps each user's tasks apart. */
    public String getTaskFilter() {
        // For example, a user id of 42 yields "user_42". The id is read on each call, so a
        // different sign-in gives a different filter.
        return "user_" + UCManager.getInstance().getUserId();
    }

    public Document.Type getDocType() {
        return Document.Type.PDF;
    }
}
