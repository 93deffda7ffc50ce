package com.nd.android.lesson.request;

import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.repository.EnrolmentRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 报名课程任务
 */
public class EnrolmentsCoursesTask implements Action {

    private int userId;
    private int pageNo;

    public EnrolmentsCoursesTask(int userId, int pageNo) {
        this.userId = userId;
        this.pageNo = pageNo;
    }

    public EnrolmentsCoursesTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public EnrolmentsCourses perform() throws Exception {
        return EnrolmentRepo.getEnrolments(userId,pageNo);
    }
}
