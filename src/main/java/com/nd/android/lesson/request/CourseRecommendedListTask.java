/*
 * Action that pages the courses linked to one coupon through CouponCourseRepo.getCouponCourses and
 * returns them as a CourseRecommendedList.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.repository.CouponCourseRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程推荐
 */
public class CourseRecommendedListTask implements Action {
    private int couponId;
    private int pageSize;
    private int pageNo;

    public CourseRecommendedListTask(int couponId, int pageSize, int pageNo) {
        this.couponId = couponId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    /**
     * With this form couponId, pageSize and pageNo are all 0.
     */
    public CourseRecommendedListTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseRecommendedList perform() throws Exception {
        return CouponCourseRepo.getCouponCourses(couponId, pageSize, pageNo);
    }
}
