/*
 * Wraps two synchronous calls on the shared api client: listing one user's live schedules and
 * deleting a schedule by its id. Neither call catches anything, so failures reach the caller as
 * BizException.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;

/**
 * A user's live schedules on the api endpoint.
 */
public class LiveCourseRepo {

    public static ArrayList<LiveCourseSchedules> getLiveSchedules(long userId) throws BizException {
        return AppClient.INSTANCE.getApi().getUserLiveSchedules(userId);
    }

    /**
     * Takes an int schedule id, while the user id above is a long.
     */
    public static void deleteLiveSchedule(int scheduleId) throws BizException {
        AppClient.INSTANCE.getApi().deleteLiveSchedule(scheduleId);
    }
}
