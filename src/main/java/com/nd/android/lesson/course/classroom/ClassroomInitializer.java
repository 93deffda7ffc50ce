/*
 * Wraps the first use of the shared REST client in a deferred Observable. Nothing is built until
 * something subscribes, and the work then runs on the subscriber's chosen scheduler; it emits true
 * once the API object exists.
 */
package com.nd.android.lesson.course.classroom;

import com.nd.android.lesson.service.api.AppClient;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Readies what the classroom's requests need: the REST clients (built on their first use).
 */
public class ClassroomInitializer {

    public static Observable<Boolean> initialize() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppClient.INSTANCE.getRxApi() != null;
            }
        });
    }
}
