/*
 * Holds one text value, set once by the constructor and read back through its only getter.
 */
package com.nd.android.lesson.model;

/**
 * Body of PUT /evaluates/{evaluate_id}: the text added to an evaluation afterwards.
 */
public class AdditionalCourseEvaluate {

    private String content;

    public AdditionalCourseEvaluate(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
