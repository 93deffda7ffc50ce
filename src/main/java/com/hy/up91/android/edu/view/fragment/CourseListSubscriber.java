/*
 * Receives the enrolled course list. When the list has entries, it filters them on the io
 * scheduler and delivers the result on the main thread to CourseListAction, with
 * CourseListErrorAction as the error path.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.hermes.frame.loader.LoadCallback;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CourseListSubscriber implements LoadCallback<List<EnrolmentsCourse>> {
    final OffLineCourseFragment fragment;

    CourseListSubscriber(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoursesLoaded(List<EnrolmentsCourse> enrolledLst) {
        // A null list changes nothing, and an empty list shows the no-data view without starting
        // the chain.
        if (enrolledLst != null) {
            if (enrolledLst.isEmpty()) {
                fragment.mRlNoData.setVisibility(View.VISIBLE);
            } else {
                Observable.defer(new CourseListFunc(this, enrolledLst))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CourseListAction(this), new CourseListErrorAction(this, enrolledLst));
            }
        }
    }

}
