/*
 * Loads a course's info and root catalog together on an io thread, then on the main thread
 * searches the catalog tree for the live resource with the given id. A missing live reports an
 * error. An unbought live opens the buy screen with pay info built from the course, the root
 * catalog and the live's catalog id. A bought live starts LiveVideoActivity. The caller's Callback
 * gets hideLoading once a screen starts, or showError when the load fails or the live is missing.
 */
package com.nd.android.lesson.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.LiveVideoActivity;
import com.nd.android.lesson.view.adapter.Up91PlatformDataProvider;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Opens a live class of a course: finds the live's resource in the course catalog (a live resource's id is its live
 * id, as LiveVideoActivity asks the live's detail by it), sends an unbought one to the buy screen, else enters the
 * room in LiveVideoActivity.
 */
public class LiveLauncher {

    /**
     * Called on the main thread to end the caller's loading state, either quietly or with an error
     * message.
     */
    public interface Callback {
        void hideLoading();

        void showError(String errorMsg);
    }

    public static void launch(final Activity activity, long courseId, final long liveId, final Callback callback) {
        Up91PlatformDataProvider provider = new Up91PlatformDataProvider(courseId);
        // zip waits for both loads and emits once with the pair; if either load fails, the error
        // handler runs instead.
        Observable.zip(provider.getCourseInfo(), provider.getRootCatalog(),
                new Func2<PlatformCourseInfo, PlatformCatalog, Object[]>() {
                    @Override
                    public Object[] call(PlatformCourseInfo course, PlatformCatalog catalog) {
                        // The two results have different types, so they are packed into an array
                        // and open casts them back by index: 0 is the course, 1 is the catalog.
                        return new Object[]{course, catalog};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object[]>() {
                    @Override
                    public void call(Object[] result) {
                        open(activity, (PlatformCourseInfo) result[0], (PlatformCatalog) result[1], liveId, callback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.showError(throwable.getMessage());
                    }
                });
    }

    private static void open(Activity activity, PlatformCourseInfo course, PlatformCatalog catalog, long liveId,
                             Callback callback) {
        PlatformResource resource = findLive(catalog, String.valueOf(liveId));
        if (resource == null) {
            callback.showError(activity.getString(R.string.live_not_in_catalog));
            return;
        }
        // The live's own lesson resource sits in the resource's extra data under
        // LessonResource.TAG and carries the bought flag and the catalog id.
        LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);
        if (!lessonResource.isHasBuy()) {
            Intent intent = new Intent(activity, CourseBuyActivity.class);
            // The pay info needs the course's CourseInfo and the root catalog's Chapter, both
            // taken from extra data, plus the id of the catalog that holds this live.
            intent.putExtra("COURSE_PAY_INFO", CoursePayInfo.of((CourseInfo) course.getExData().get(CourseInfo.TAG),
                    (Chapter) catalog.getExData().get(Chapter.TAG), lessonResource.getCatalogId()));
            activity.startActivity(intent);
        } else {
            start(activity, course, resource);
        }
        // Runs after either screen has been started, so loading ends once the next screen is on
        // its way.
        callback.hideLoading();
    }

    private static PlatformResource findLive(PlatformCatalog catalog, String liveId) {
        if (catalog.getPlatformResources() != null) {
            for (PlatformResource resource : catalog.getPlatformResources()) {
                // Matches only LIVE resources and compares ids as strings, which is why launch
                // converts liveId with String.valueOf.
                if (resource.getType() == ResourceType.LIVE && liveId.equals(resource.getResourceId())) {
                    return resource;
                }
            }
        }
        // Checks this catalog's own resources before its children and searches depth first,
        // returning the first match.
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                PlatformResource found = findLive(child, liveId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Enters the room of a live resource of the course (the study screen's policy opens lives so too). */
    public static void start(Context context, PlatformCourseInfo course, PlatformResource resource) {
        // Takes any Context, not only an activity, so callers other than launch can enter a room
        // too.
        Intent intent = new Intent(context, LiveVideoActivity.class);
        intent.putExtra("PLATFORM_COURSE", course);
        intent.putExtra("PLATFORM_RESOURCE", resource);
        context.startActivity(intent);
    }
}
