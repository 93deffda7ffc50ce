/*
 * Passes straight through to the API client's address call. Nothing is sent until the returned
 * Observable is subscribed.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.service.api.AppClient;

import rx.Observable;

public class AddressRepo {

    public static Observable<AddressWrapper> getAddressesAsync() {

        return AppClient.INSTANCE.getApi().getAddressesAsync();
    }
}
