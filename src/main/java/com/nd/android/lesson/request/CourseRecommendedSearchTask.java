/*
 * Action that pages recommended courses for an app_type through
 * RecommendedCourseRepo.getRecommendedCourses; execute delegates to perform.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.repository.RecommendedCourseRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程推荐
 */
public class CourseRecommendedSearchTask implements Action {
    private int pageSize;
    private int pageNo;
    private int app_type;

    public CourseRecommendedSearchTask(int pageSize, int pageNo, int app_type) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.app_type = app_type;
    }

    public CourseRecommendedSearchTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseRecommendedList perform() throws Exception {
        // Values go to the repository in constructor order, and the no-argument form sends zeros
        // for all three.
        return RecommendedCourseRepo.getRecommendedCourses(pageSize, pageNo, app_type);
    }
}
