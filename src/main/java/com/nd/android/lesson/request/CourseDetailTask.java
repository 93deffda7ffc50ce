/*
 * Action that loads one CourseDetail by course id through CourseDetailRepo; execute returns the
 * result as a Serializable.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.service.api.repository.CourseDetailRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseDetailTask implements Action {
    private long courseId;

    /**
     * With this constructor courseId is 0 when perform runs.
     */
    public CourseDetailTask() {

    }

    public CourseDetailTask(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseDetail perform() throws Exception {
        return CourseDetailRepo.getCourseDetail(courseId);
    }
}
