/*
 * Accepts a None result for the left drawer fragment and discards it; the stored fragment
 * reference is not read.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.frame.action.None;

import rx.functions.Action1;

class NoneSubscriber implements Action1<None> {
    final LeftDrawerFragment fragment;

    NoneSubscriber(LeftDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(None none) {
    }

}
