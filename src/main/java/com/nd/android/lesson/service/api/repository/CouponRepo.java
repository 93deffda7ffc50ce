/*
 * Blocking pass-throughs to four queries on the same user-coupon list, which differ only in the
 * filters they send: usable, usable for a course and price, by status and lateness, or paging
 * alone.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class CouponRepo {


    public static Coupons getUsableCoupons(int pageSize, int pageNo, int usable) throws BizException {
        return AppClient.INSTANCE.getApi().getUsableCouponPage(pageSize, pageNo, usable);
    }

    /**
     * cost is sent to the server as the price query parameter.
     */
    public static Coupons getUsableCouponsForCourse(int pageSize, int pageNo, int usable,
                                                    long course_id, int cost) throws BizException {
        return AppClient.INSTANCE.getApi().getUsableCoupons(pageSize, pageNo, usable, course_id, cost);
    }

    public static Coupons getCoupons(int pageSize, int pageNo) {
        return AppClient.INSTANCE.getApi().getCoupons(pageSize, pageNo);
    }

    /**
     * islate is sent as is_late. Neither this method nor getCoupons declares BizException.
     */
    public static Coupons getCouponsByStatus(int pageSize, int pageNo, int status, int islate) {
        return AppClient.INSTANCE.getApi().getCouponsByStatus(pageSize, pageNo, status, islate);
    }


}
