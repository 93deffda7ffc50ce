/*
 * Fetches a course's evaluation summary through the shared api client in one synchronous call, so
 * the caller waits for the result and gets any failure as a BizException.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * The summary of a course's evaluations, from the api endpoint.
 */
public class CourseTotalEvaluateRepo {

    /**
     * Returns whatever the api returns, with no caching and no conversion.
     */
    public static CourseTotalEvaluate getTotalEvaluate(long courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getTotalEvaluate(courseId);
    }
}
