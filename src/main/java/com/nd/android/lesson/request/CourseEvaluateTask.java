/*
 * Action that replaces the text of an existing evaluation, named by evaluateId, through
 * CourseEvaluateRepo.updateCourseEvaluate, and returns the updated CourseEvaluate.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.repository.CourseEvaluateRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程评价任务
 */
public class CourseEvaluateTask implements Action {
    private int evaluateId;
    private String content;

    /**
     * With this form evaluateId is 0 and content is null.
     */
    public CourseEvaluateTask() {
    }

    public CourseEvaluateTask(int evaluateId, String content) {
        this.evaluateId = evaluateId;
        this.content = content;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseEvaluate perform() throws Exception {
        return  CourseEvaluateRepo.updateCourseEvaluate(evaluateId,content);
    }
}
