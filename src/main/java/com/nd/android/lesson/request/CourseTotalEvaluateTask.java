/*
 * Action that loads the overall evaluation score summary for one course through
 * CourseTotalEvaluateRepo.getTotalEvaluate.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.repository.CourseTotalEvaluateRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程总得分评价
 */
public class CourseTotalEvaluateTask implements Action {

    private int courseId;

    /**
     * With this form courseId is 0, and it is sent as it is.
     */
    public CourseTotalEvaluateTask() {

    }

    public CourseTotalEvaluateTask(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseTotalEvaluate perform() throws Exception {
        return CourseTotalEvaluateRepo.getTotalEvaluate(courseId);
    }
}
