/*
 * Action that pages the current enrolments through EnrolmentRepo.getEnrolments and returns them as
 * EnrolmentsCourses.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.repository.EnrolmentRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 报名课程任务
 */
public class EnrolmentsCoursesTask implements Action {

    private int pageSize;
    private int pageNo;

    public EnrolmentsCoursesTask(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public EnrolmentsCoursesTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public EnrolmentsCourses perform() throws Exception {
        // The repository takes pageSize before pageNo, the same order as the constructor.
        return EnrolmentRepo.getEnrolments(pageSize,pageNo);
    }
}
