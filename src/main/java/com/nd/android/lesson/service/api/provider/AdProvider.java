/*
 * Turns a blocking repository call into an RxJava Observable. fromCallable defers the call until
 * subscription and runs it on the subscribing thread. It emits the BaseEntry, or the thrown
 * exception as an error.
 */
package com.nd.android.lesson.service.api.provider;

import com.nd.android.lesson.service.api.repository.AdvertisementRepo;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The enabled ads of one ad position type, first page.
 */
public class AdProvider {

    private static final int PAGE_SIZE = 10;

    public static Observable<BaseEntry<Advertisement>> getAdvertisements(final int adType) {
        return Observable.fromCallable(new Callable<BaseEntry<Advertisement>>() {
            @Override
            public BaseEntry<Advertisement> call() throws Exception {
                BaseEntry<Advertisement> entry = new BaseEntry<>();
                // Always asks for page 1 of PAGE_SIZE items, with true and 0 passed as they stand.
                entry.setData(AdvertisementRepo.getAdvertisement(adType, 1, PAGE_SIZE, true, 0));
                return entry;
            }
        });
    }
}
