/*
 * Action that picks one of three CouponRepo queries from which fields are set: all coupons,
 * coupons filtered by usable, or usable coupons for a course at a given cost. execute delegates to
 * perform.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.repository.CouponRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 优惠券查询任务
 */
public class CouponsQueryTask implements Action {
    private int pageSize;
    private int pageNo;
    /**
     * -1 means no usable filter; the two-argument constructor keeps it, so that form always lists
     * all coupons.
     */
    private int usable = -1;
    private long course_id;
    private int cost;

    public CouponsQueryTask() {

    }

    public CouponsQueryTask(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }



    public CouponsQueryTask(int pageSize, int pageNo, int usable, long course_id, int cost) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.usable = usable;
        this.course_id = course_id;
        this.cost = cost;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Coupons perform() throws Exception {
        // The course query runs only when both course_id and cost are non-zero. For example, (10,
        // 1, 1, 0, 500) has course_id 0, so it calls getUsableCoupons with usable 1, and (10, 1,
        // -1, 0, 0) calls getCoupons.
        if (course_id == 0 || cost == 0) {
            if (usable == -1) {
                return CouponRepo.getCoupons(pageSize, pageNo);
            } else {
                return CouponRepo.getUsableCoupons(pageSize, pageNo, usable);
            }
        } else {
            // Here usable is passed through as it is, including -1.
            return CouponRepo.getUsableCouponsForCourse(pageSize, pageNo, usable, course_id, cost);
        }

    }
}
