package com.nd.android.lesson.request;

import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.repository.OrderRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 用户下单信息
 */
public class UserAccountInfoTask implements Action {
    private long userId;
    private int type;

    public UserAccountInfoTask(long userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    public UserAccountInfoTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public UserAccountInfo perform() throws Exception {
        return OrderRepo.getUserAccountInfo(userId, type);
    }
}
