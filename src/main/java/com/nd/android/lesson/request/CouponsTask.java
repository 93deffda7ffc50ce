/*
 * Action that pages coupons filtered by status and islate through CouponRepo.getCouponsByStatus;
 * execute delegates to perform.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.repository.CouponRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 优惠券任务
 */
public class CouponsTask implements Action {
    private int pageSize;
    private int pageNo;
    private int status;
    private int islate;

    public CouponsTask(int pageSize, int pageNo, int status, int islate) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.status = status;
        this.islate = islate;
    }

    public CouponsTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Coupons perform() throws Exception {
        // All four values are forwarded unchanged, and the no-argument constructor sends zeros for
        // each.
        return CouponRepo.getCouponsByStatus(pageSize, pageNo, status, islate);
    }
}
