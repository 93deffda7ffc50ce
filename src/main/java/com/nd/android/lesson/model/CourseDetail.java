/*
 * Bundles four separately fetched answers so a page can show them together. The constructor takes
 * them in the order info, catalog, summary, evaluations, and no field can change afterwards.
 * Nothing here checks the arguments for null, so any getter may return null.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * The four answers a course detail page shows, gathered by CourseDetailRepo.
 */
public class CourseDetail implements Serializable {

    private CourseInfo courseInfo;

    private Chapter chapter;

    private CourseTotalEvaluate totalEvaluate;

    private CourseEvaluates evaluates;

    public CourseDetail(CourseInfo courseInfo, Chapter chapter, CourseTotalEvaluate totalEvaluate,
                        CourseEvaluates evaluates) {
        this.courseInfo = courseInfo;
        this.chapter = chapter;
        this.totalEvaluate = totalEvaluate;
        this.evaluates = evaluates;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public CourseTotalEvaluate getTotalEvaluate() {
        return totalEvaluate;
    }

    public CourseEvaluates getEvaluates() {
        return evaluates;
    }
}
