/*
 * Action that creates an order from an OrderInfoRequest through OrderRepo.createOrder and returns
 * the OrderInfoResponse.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.service.api.repository.OrderRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 订单任务
 */

public class OrderInfoTask implements Action {

    private OrderInfoRequest orderInfoRequest;

    public OrderInfoTask(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    /**
     * With this form orderInfoRequest stays null and is passed to createOrder as it is.
     */
    public OrderInfoTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public OrderInfoResponse perform() throws Exception {
        return OrderRepo.createOrder(orderInfoRequest);
    }
}
