/*
 * Prepares orders and gathers what payment needs. createOrder overwrites three fields on the
 * caller's request before posting it. getUserAccountInfo combines at most one usable coupon for
 * the course and price with the account balance, using two blocking calls.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.config.Endpoints;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class OrderRepo {
    public static OrderInfoResponse createOrder(OrderInfoRequest request) throws BizException {
        // These three fields are set on every call and replace whatever the caller put there; the
        // request object itself is changed.
        request.setPlatForm(3);
        request.setPayChannel("alipay");
        request.setPlatCode(Long.valueOf(Endpoints.platformCode));

        return AppClient.INSTANCE.getApi().createOrder(request);
    }

    public static UserAccountInfo getUserAccountInfo(long course_id, int payRMB) throws BizException {
        Coupons coupons = null;
        // The coupon lookup runs only for a positive price. A price of zero or less leaves no
        // coupon.
        if (payRMB > 0) {
            // Asks for page 1 with size 1 and usable set, so at most the first matching coupon
            // comes back.
            coupons = AppClient.INSTANCE.getApi().getUsableCoupons(1, 1, 1, course_id, payRMB);
        }
        Coupon coupon = null;
        if (coupons != null && coupons.getItems() != null && coupons.getItems().size() > 0) {
            coupon = coupons.getItems().get(0);
        }

        // The balance is fetched whether or not a coupon was found.
        int balance = AppClient.INSTANCE.getApi().getBalance();

        UserAccountInfo info = new UserAccountInfo();
        info.setBalance(balance);
        // With no coupon, the coupon id and price keep UserAccountInfo's defaults.
        if (coupon != null) {
            info.setUserCouponId(coupon.getUserCouponId());
            info.setCouponPrice(coupon.getPrice());
        }

        return info;
    }
}
