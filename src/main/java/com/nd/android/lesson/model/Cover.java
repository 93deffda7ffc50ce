/*
 * Keeps a single URL string, read from the answer and never set afterwards.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A cover image of a course.
 */
public class Cover implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
