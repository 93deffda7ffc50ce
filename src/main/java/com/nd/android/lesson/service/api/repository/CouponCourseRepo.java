/*
 * Blocking pass-through for one page of the courses linked to a coupon id, returned in the
 * recommended-course list type.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class CouponCourseRepo {

    public static CourseRecommendedList getCouponCourses(int couponId, int pageSize, int pageNo) throws BizException {
        return AppClient.INSTANCE.getApi().getCouponCourses(couponId, pageSize, pageNo);
    }
}
