/*
 * Action that loads the SimpleCourse form of one course by id through
 * CourseDetailRepo.getSimpleCourse.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.repository.CourseDetailRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 简单课程任务
 */
public class SimpleCourseTask implements Action {
    private long courseId;

    /**
     * With this form courseId is 0 when perform runs.
     */
    public SimpleCourseTask() {

    }

    public SimpleCourseTask(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public SimpleCourse perform() throws Exception {
        return  CourseDetailRepo.getSimpleCourse(courseId);
    }
}
