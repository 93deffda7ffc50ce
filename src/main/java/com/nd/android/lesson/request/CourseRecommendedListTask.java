package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.repository.CouponCourseRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程推荐
 */
public class CourseRecommendedListTask implements Action {
    private int categoryId;
    private int pageNo;
    private int pageSize;

    public CourseRecommendedListTask(int categoryId, int pageNo, int pageSize) {
        this.categoryId = categoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public CourseRecommendedListTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseRecommendedList perform() throws Exception {
        return CouponCourseRepo.getCouponCourses(categoryId, pageNo, pageSize);
    }
}
