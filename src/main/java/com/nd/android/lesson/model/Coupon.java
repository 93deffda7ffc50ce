/*
 * Is filled only from the JSON answer, since it has no setters and no constructor arguments.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A coupon the user holds: its id and the amount it takes off a price.
 */
public class Coupon implements Serializable {

    private long userCouponId;

    private int price;

    public long getUserCouponId() {
        return userCouponId;
    }

    public int getPrice() {
        return price;
    }
}
