/*
 * An immutable request body: the constructor sets all three fields and only getters follow. Unlike
 * most models here it is not Serializable.
 */
package com.nd.android.lesson.model;

/**
 * Body of POST /evaluates: a new evaluation of a course by the signed-in user.
 */
public class SaveCourseEvaluate {

    private int courseId;

    private int score;

    private String content;

    public SaveCourseEvaluate(int courseId, int score, String content) {
        this.courseId = courseId;
        this.score = score;
        this.content = content;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }
}
