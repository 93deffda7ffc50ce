/*
 * Thin pass-throughs to the Rx API of AppClient.INSTANCE. Each returns that API's Observable
 * unchanged, so threading and errors are whatever the API gives.
 */
package com.nd.android.lesson.service.api.provider;

import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.AppClient;

import java.util.List;

import rx.Observable;

/**
 * The classroom home's course types and live preview.
 */
public class CourseProvider {

    public static Observable<List<CourseType>> getCourseTypes(int packageId) {
        return AppClient.INSTANCE.getRxApi().getCourseTypes(packageId);
    }

    /**
     * A page of the package's live schedules, the earliest first. unfinished keeps those not over,
     * joined those of the user's courses; refresh asks for them anew (nothing here caches them).
     */
    public static Observable<List<LiveCourseSchedules>> getLiveSchedules(int packageId, boolean unfinished,
            boolean joined, int pageSize, int pageNo, boolean refresh) {
        // The API takes packageId, unfinished, joined, pageSize, pageNo, so the size comes before
        // the page number, the reverse of AdProvider's page-then-size order.
        return AppClient.INSTANCE.getRxApi().getLiveSchedules(packageId, unfinished, joined, pageSize, pageNo);
    }
}
