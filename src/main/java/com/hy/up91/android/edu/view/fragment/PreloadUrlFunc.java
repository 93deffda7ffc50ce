/*
 * Each call makes a new AdLoader.preloadUrl observable for the stored url, so when a deferring
 * Observable is subscribed twice, two preloads start.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.helper.AdLoader;

import rx.Observable;
import rx.functions.Func0;

/**
 * Returns the observable from AdLoader.preloadUrl(url). Inside Observable.defer, that call
 * happens at subscription, not construction.
 */
class PreloadUrlFunc implements Func0<Observable<None>> {
    final LeftDrawerFragment fragment;
    final String url;

    PreloadUrlFunc(LeftDrawerFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public Observable<None> call() {
        return this.preloadUrl();
    }

    public Observable<None> preloadUrl() {
        return AdLoader.preloadUrl(url);
    }

}
