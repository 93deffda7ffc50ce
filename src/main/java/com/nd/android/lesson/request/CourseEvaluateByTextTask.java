/*
 * Action that saves a new evaluation for a course, made up of a score and text content, through
 * CourseEvaluateRepo.saveCourseEvaluate, and returns the resulting CourseEvaluate.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.repository.CourseEvaluateRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 具体评论
 */
public class CourseEvaluateByTextTask implements Action {
    private int courseId;

    private int score;

    private String content;

    /**
     * With this form courseId and score are 0 and content is null, and all three go to the
     * repository as they are.
     */
    public CourseEvaluateByTextTask() {

    }

    public CourseEvaluateByTextTask(int courseId, int score, String content) {
        this.courseId = courseId;
        this.score = score;
        this.content = content;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseEvaluate perform() throws Exception {
        return CourseEvaluateRepo.saveCourseEvaluate(courseId,score,content);
    }
}
