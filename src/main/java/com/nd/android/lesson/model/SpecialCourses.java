/*
 * Groups CourseRecommended entries under one app type, holding the type's id and name as plain
 * fields rather than as a CourseType.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * The courses of one app type in a special (topic) section.
 */
public class SpecialCourses implements Serializable {

    private int appType;

    private String appTypeName;

    private List<CourseRecommended> items;

    public int getAppType() {
        return appType;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public List<CourseRecommended> getItems() {
        return items;
    }
}
