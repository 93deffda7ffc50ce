/*
 * Action that fetches one page of consumption details from ConsumptionRepo; execute returns
 * perform's result as the framework's Serializable.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.repository.ConsumptionRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 消费明细任务
 */

public class ConsumptionDetailsTask implements Action {

    private int pageNo;

    private int pageSize;

    public ConsumptionDetailsTask(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * With this constructor both paging values stay 0.
     */
    public ConsumptionDetailsTask() {
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public ConsumptionDetails perform() throws Exception {
        // The constructor takes (pageNo, pageSize), but the repository takes (pageSize, pageNo);
        // keep this swap if either signature changes.
        return ConsumptionRepo.getConsumptionDetails(pageSize,pageNo);
    }


}
