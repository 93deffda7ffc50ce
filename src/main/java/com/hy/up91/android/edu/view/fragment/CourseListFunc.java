/*
 * Acts as the deferred source for the offline course chain. On subscription it runs the fragment's
 * filterOfflineCourses over the stored list and emits the result as a single item.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class CourseListFunc implements Func0<Observable<List<EnrolmentsCourse>>> {
    final CourseListSubscriber owner;
    final List list;

    CourseListFunc(CourseListSubscriber owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public Observable<List<EnrolmentsCourse>> call() {
        return this.filterCourses();
    }

    public Observable<List<EnrolmentsCourse>> filterCourses() {
        return Observable.just(owner.fragment.filterOfflineCourses(list));
    }

}
