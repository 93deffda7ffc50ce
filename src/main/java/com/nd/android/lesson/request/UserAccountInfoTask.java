/*
 * Action that fetches the user's account information for ordering one course at a given payRMB
 * amount through OrderRepo.getUserAccountInfo.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.repository.OrderRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 用户下单信息
 */
public class UserAccountInfoTask implements Action {
    private long course_id;
    private int payRMB;

    public UserAccountInfoTask(long course_id, int payRMB) {
        this.course_id = course_id;
        this.payRMB = payRMB;
    }

    /**
     * With this form course_id and payRMB are both 0, and both are passed on unchanged.
     */
    public UserAccountInfoTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public UserAccountInfo perform() throws Exception {
        return OrderRepo.getUserAccountInfo(course_id, payRMB);
    }
}
