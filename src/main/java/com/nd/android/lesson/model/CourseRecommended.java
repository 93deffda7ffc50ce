/*
 * A read-only list entry whose JSON keys match the field names id, title, coverList and price,
 * with no renaming.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * A course as course lists show it.
 */
public class CourseRecommended implements Serializable {

    private long id;

    private String title;

    private List<Cover> coverList;

    /** Cents. */
    private int price;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Cover> getCoverList() {
        return coverList;
    }

    public int getPrice() {
        return price;
    }
}
