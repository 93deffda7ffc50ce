package com.nd.android.lesson.request;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.repository.CouponRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 优惠券查询任务
 */
public class CouponsQueryTask implements Action {
    private int userId;
    private int courseId;
    private int status = -1;
    private long orderId;
    private int pageNo;

    public CouponsQueryTask() {

    }

    public CouponsQueryTask(int userId, int courseId) {
        this.userId = userId;
        this.courseId = courseId;
    }



    public CouponsQueryTask(int userId, int courseId, int status, long orderId, int pageNo) {
        this.userId = userId;
        this.courseId = courseId;
        this.status = status;
        this.orderId = orderId;
        this.pageNo = pageNo;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Coupons perform() throws Exception {
        if (orderId == 0 || pageNo == 0) {
            if (status == -1) {
                return CouponRepo.getCoupons(userId, courseId);
            } else {
                return CouponRepo.getUsableCoupons(userId, courseId, status);
            }
        } else {
            return CouponRepo.getUsableCouponsForCourse(userId, courseId, status, orderId, pageNo);
        }

    }
}
