/*
 * score is a double because it is an average; for example, scores of 4 and 5 give 4.5.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * The summary of a course's evaluations: their average score and their number.
 */
public class CourseTotalEvaluate implements Serializable {

    private double score;

    private int count;

    public double getScore() {
        return score;
    }

    public int getCount() {
        return count;
    }
}
