/*
 * Action with no parameters that returns the balance Integer from BalanceRepo.getBalance; execute
 * delegates to perform.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.service.api.repository.BalanceRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class IntegerTask implements Action {
    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Integer perform() throws Exception {
        return BalanceRepo.getBalance();
    }
}
