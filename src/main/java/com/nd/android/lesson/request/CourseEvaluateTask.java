package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.repository.CourseEvaluateRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程评价任务
 */
public class CourseEvaluateTask implements Action {
    private int courseId;
    private String evaluateKey;

    public CourseEvaluateTask() {
    }

    public CourseEvaluateTask(int courseId, String evaluateKey) {
        this.courseId = courseId;
        this.evaluateKey = evaluateKey;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseEvaluate perform() throws Exception {
        return  CourseEvaluateRepo.getCourseEvaluate(courseId,evaluateKey);
    }
}
