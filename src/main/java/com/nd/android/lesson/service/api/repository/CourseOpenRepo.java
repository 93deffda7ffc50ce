/*
 * Blocking check of whether a course is open. The boxed Boolean from the API client is returned
 * without unboxing.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class CourseOpenRepo {
    public static Boolean isCourseOpen(long courseId) throws BizException {
        return AppClient.INSTANCE.getApi().isCourseOpen(courseId);
    }


}
