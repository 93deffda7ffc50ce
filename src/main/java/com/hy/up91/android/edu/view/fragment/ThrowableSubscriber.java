/*
 * Swallows errors for the left drawer fragment; neither the throwable nor the stored fragment is
 * used.
 */
package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

class ThrowableSubscriber implements Action1<Throwable> {
    final LeftDrawerFragment fragment;

    ThrowableSubscriber(LeftDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable e) {
    }

}
