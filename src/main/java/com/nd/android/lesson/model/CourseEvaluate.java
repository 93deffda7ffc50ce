/*
 * Holds one evaluation as the server returns it. courseEvaluteType is the only field with a
 * setter, and the client sets it.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * One user's evaluation of a course. courseEvaluteType is set on the client only, to mark the
 * user's own entry at the head of a list.
 */
public class CourseEvaluate implements Serializable {

    /**
     * An int, matching the int evaluateId that CourseEvaluateRepo.updateCourseEvaluate takes.
     */
    private int evaluateId;

    private int courseId;

    private long userId;

    private int score;

    private String content;

    /**
     * The text added afterwards through CourseEvaluateRepo.updateCourseEvaluate.
     */
    private String additionalContent;

    private String courseEvaluteType;

    public int getEvaluateId() {
        return evaluateId;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getUserId() {
        return userId;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getAdditionalContent() {
        return additionalContent;
    }

    public String getCourseEvaluteType() {
        return courseEvaluteType;
    }

    public void setCourseEvaluteType(String courseEvaluteType) {
        this.courseEvaluteType = courseEvaluteType;
    }
}
