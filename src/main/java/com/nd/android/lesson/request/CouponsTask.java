package com.nd.android.lesson.request;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.repository.CouponRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 优惠券任务
 */
public class CouponsTask implements Action {
    private int userId;
    private int courseId;
    private int status;
    private int page;

    public CouponsTask(int userId, int courseId, int status, int page) {
        this.userId = userId;
        this.courseId = courseId;
        this.status = status;
        this.page = page;
    }

    public CouponsTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Coupons perform() throws Exception {
        return CouponRepo.getCouponsByStatus(userId, courseId, status, page);
    }
}
