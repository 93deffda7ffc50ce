/*
 * totalCount counts the whole result while items holds one page, so the two differ whenever more
 * pages remain.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of courses and the number of all of them.
 */
public class CourseRecommendedList implements Serializable {

    private List<CourseRecommended> items;

    private int totalCount;

    public List<CourseRecommended> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
