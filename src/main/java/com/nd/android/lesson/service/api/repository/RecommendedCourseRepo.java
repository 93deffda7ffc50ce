/*
 * Blocking pass-throughs for course lists: by app type, by app type plus a status filter on the
 * same endpoint, and the courses of a special.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;

public class RecommendedCourseRepo {

    public static CourseRecommendedList getRecommendedCourses(int pageSize, int pageNo, int app_type) throws BizException {
        return AppClient.INSTANCE.getApi().getRecommendedCourses(pageSize, pageNo, app_type);
    }

    /**
     * Same endpoint as getRecommendedCourses, with status sent as an extra filter.
     */
    public static CourseRecommendedList getRecommendedCoursesByStatus(int pageSize, int pageNo, int app_type,
                                                                      int status) throws BizException {
        return AppClient.INSTANCE.getApi().getRecommendedCoursesByStatus(pageSize, pageNo, app_type, status);
    }

    /**
     * size and special_id are sent as query parameters, and the list comes back unchanged.
     */
    public static ArrayList<SpecialCourses> getSpecialCourses(int size, int special_id) throws BizException {
        return AppClient.INSTANCE.getApi().getSpecialCourses(size, special_id);
    }

}
