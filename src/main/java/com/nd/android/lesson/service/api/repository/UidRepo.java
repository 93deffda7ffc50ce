/*
 * Passes through the API client's user-id lookup; nothing is sent until the Observable is
 * subscribed.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.ValueOfUserId;
import com.nd.android.lesson.service.api.AppClient;

import rx.Observable;

public class UidRepo {

    public static Observable<ValueOfUserId> getUserIdAsync() {
        return AppClient.INSTANCE.getApi().getUserIdAsync();
    }
}
