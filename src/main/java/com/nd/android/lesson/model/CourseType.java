/*
 * Maps the server keys appType and appTypeName onto id and typeName. The empty constructor is
 * there for Jackson, and the two-argument one lets the client build a type itself.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course type (the server's app type): the tab of its courses on the classroom home.
 */
public class CourseType implements Serializable {

    @JsonProperty("appType")
    private int id;

    @JsonProperty("appTypeName")
    private String typeName;

    public CourseType() {
    }

    public CourseType(int id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
