/*
 * Handles errors in the offline course filtering chain. The throwable is ignored, and the no-data
 * view is set from the original unfiltered list: it is hidden when that list has entries and shown
 * otherwise.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import java.util.List;

import rx.functions.Action1;

class CourseListErrorAction implements Action1<Throwable> {
    final CourseListSubscriber owner;
    final List list;

    CourseListErrorAction(CourseListSubscriber owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void call(Throwable throwable) {
        onCoursesError(throwable);
    }

    public void onCoursesError(Throwable throwable) {
        if (list != null && list.size() > 0) {
            owner.fragment.mRlNoData.setVisibility(View.GONE);
        } else {
            owner.fragment.mRlNoData.setVisibility(View.VISIBLE);
        }
    }

}
