package com.nd.android.lesson.course;

import android.app.Activity;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.hermes.assist.view.helper.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Opens a course of a list: the study screen when the user has joined it, its detail screen
 * otherwise.
 */
public class CourseOpener {

    /**
     * Asks the server, on an io thread, whether the user has joined the course, and acts on the
     * main thread, where screens can be started. A joined course goes to the study launcher with
     * no further arguments; any other answer opens the detail screen.
     */
    public static void open(final Activity activity, final long courseId, final String title) {
        AppClient.INSTANCE.getRxApi().hasJoinedCourse(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean joined) {
                        // Comparing against Boolean.TRUE keeps a null answer from unboxing and
                        // sends it to the detail screen.
                        if (Boolean.TRUE.equals(joined)) {
                            CourseStudyLauncher.start(activity, courseId, title, null, null);
                        } else {
                            CourseDetailActivity.start(activity, courseId, title);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed check only shows the error's message; no screen opens.
                        ToastUtil.show(throwable.getMessage());
                    }
                });
    }
}
