/*
 * Blocking pass-through for one page of order flow history. The page size and page number are sent
 * as given.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class ConsumptionRepo {

    public static ConsumptionDetails getConsumptionDetails(int pageSize, int pageNo) throws BizException {
        return AppClient.INSTANCE.getApi().getConsumptionDetails(pageSize, pageNo);
    }
}
