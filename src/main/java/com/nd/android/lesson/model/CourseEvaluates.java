/*
 * Unlike most answers here it has setters, so the client can rebuild items, as when the user's own
 * evaluation is put at the head. count is kept apart from items.size().
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a course's evaluations and the number of all of them.
 */
public class CourseEvaluates implements Serializable {

    private List<CourseEvaluate> items;

    private int count;

    public List<CourseEvaluate> getItems() {
        return items;
    }

    public void setItems(List<CourseEvaluate> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
