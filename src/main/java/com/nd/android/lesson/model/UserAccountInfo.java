/*
 * All three fields are settable, so the client assembles it. While no coupon has been set,
 * userCouponId and couponPrice are both 0, since they are primitives.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * What the user can pay with: the balance and the first coupon usable on the course.
 */
public class UserAccountInfo implements Serializable {

    private int balance;

    private long userCouponId;

    private int couponPrice;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(long userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }
}
