/*
 * Carries only the id of the created order, with a getter and no setter.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * The order the server created.
 */
public class OrderInfoResponse implements Serializable {

    private long orderId;

    public long getOrderId() {
        return orderId;
    }
}
