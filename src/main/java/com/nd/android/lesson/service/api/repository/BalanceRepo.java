/*
 * Blocks on the API client's balance call and returns the integer body unchanged.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class BalanceRepo {

    public static int getBalance() throws BizException {
        return AppClient.INSTANCE.getApi().getBalance();
    }
}
