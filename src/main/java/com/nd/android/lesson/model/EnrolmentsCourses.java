/*
 * items holds one page, while totalCount counts all joined courses, so totalCount can be larger
 * than items.size().
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the courses the signed-in user has joined, and the number of all of them.
 */
public class EnrolmentsCourses implements Serializable {

    private List<EnrolmentsCourse> items;

    private int totalCount;

    public List<EnrolmentsCourse> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
