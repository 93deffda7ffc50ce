/*
 * Three strings read from the answer, each with a getter only, none of them checked or converted.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A teacher of a course.
 */
public class Teacher implements Serializable {

    private String logo;

    private String name;

    private String introduce;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }
}
