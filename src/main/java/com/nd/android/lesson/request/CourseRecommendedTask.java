/*
 * Action that pages recommended courses for an app_type and a status through
 * RecommendedCourseRepo.getRecommendedCoursesByStatus; it differs from CourseRecommendedSearchTask
 * only by the status filter.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.repository.RecommendedCourseRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程推荐
 */
public class CourseRecommendedTask implements Action {

    private int pageSize;
    private int pageNo;
    private int app_type;
    private int status;

    public CourseRecommendedTask(int pageSize, int pageNo, int app_type, int status) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.app_type = app_type;
        this.status = status;
    }

    public CourseRecommendedTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseRecommendedList perform() throws Exception {
        // The status is forwarded unchanged; with the no-argument constructor every parameter is
        // 0.
        return RecommendedCourseRepo.getRecommendedCoursesByStatus(pageSize, pageNo, app_type, status);
    }
}
