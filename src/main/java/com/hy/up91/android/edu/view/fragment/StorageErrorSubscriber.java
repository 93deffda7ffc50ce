/*
 * Receives errors from the offline storage computation; call forwards the throwable to onError,
 * which does nothing with it.
 */
package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

class StorageErrorSubscriber implements Action1<Throwable> {
    final OffLineCourseFragment fragment;

    StorageErrorSubscriber(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
    }
}
