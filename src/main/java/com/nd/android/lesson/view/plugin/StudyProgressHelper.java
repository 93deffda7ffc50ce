/*
 * updateStudyProgress reads the progress kept on the device for the course and main id. It builds
 * a StudyProgress whose point is the larger of the new and the kept one, saves it on the device,
 * then hands it to the course API on an io thread. The method returns once the local save is done.
 */
package com.nd.android.lesson.view.plugin;

import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.service.api.AppClient;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends how far the user got in a resource to the course server, off the main thread; a failed send is only logged.
 * The progress is also kept on this device (CourseDataHelper), and never goes below the furthest point kept there:
 * the study screen's catalog keeps the point it loaded.
 */
public enum StudyProgressHelper {
    INSTANCE;

    public void updateStudyProgress(long courseId, int resourceType, long mainId, String title, long currentPoint,
                                    int finished, long resourceId) {
        NativeStudyProgress kept = CourseDataHelper.getStudyProgress(courseId, mainId);
        // Example: a kept point of 300 with a current point of 120 gives 300; a current point of
        // 450 gives 450; with nothing kept, the current point is used as is. The other fields come
        // from the arguments unchanged.
        final StudyProgress progress = new StudyProgress(courseId, resourceType, mainId, title,
                kept == null ? currentPoint : Math.max(currentPoint, kept.getProgress().getCurrentPoint()), finished,
                resourceId);
        // Saved before the send, so the device copy is updated even when the send fails.
        CourseDataHelper.saveStudyProgress(progress);
        // subscribeOn(Schedulers.io()) runs the API call on an io thread; subscribe returns
        // without waiting for it.
        Observable.just(progress).subscribeOn(Schedulers.io()).subscribe(new Action1<StudyProgress>() {
            @Override
            public void call(StudyProgress body) {
                AppClient.INSTANCE.getApi().saveStudyProgress(body);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // There is no retry: after a failed send, the device copy is the only record.
                throwable.printStackTrace();
            }
        });
    }
}
