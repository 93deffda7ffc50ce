package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.helper.AdLoader;

import rx.Observable;
import rx.functions.Func0;

/**
 * Returns the observable from AdLoader.preloadUrl(courseName). Inside Observable.defer, that call
 * happens at subscription, not construction.
 */
class LoadCoursesFunc implements Func0<Observable<None>> {
    final LeftDrawerFragment fragment;
    final String courseName;

    LoadCoursesFunc(LeftDrawerFragment fragment, String courseName) {
        this.fragment = fragment;
        this.courseName = courseName;
    }

    @Override
    public Observable<None> call() {
        return this.loadCourses();
    }

    public Observable<None> loadCourses() {
        Observable<None> observable = AdLoader.preloadUrl(courseName);
        return observable;
    }

}
