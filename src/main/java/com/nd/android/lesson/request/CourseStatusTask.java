/*
 * Action that asks CourseOpenRepo whether a course is open and returns that as a Boolean, which
 * execute hands on as a Serializable.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.service.api.repository.CourseOpenRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程状态任务
 */
public class CourseStatusTask implements Action {
    private long courseId;

    public CourseStatusTask(long courseId) {
        this.courseId = courseId;
    }

    /**
     * With this form courseId stays 0 when perform runs.
     */
    public CourseStatusTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Boolean perform() throws Exception {
        return CourseOpenRepo.isCourseOpen(courseId);
    }
}
