/*
 * Wraps the coupon list of one answer page; it carries no count or page number.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the signed-in user's coupons.
 */
public class Coupons implements Serializable {

    private List<Coupon> items;

    public List<Coupon> getItems() {
        return items;
    }
}
