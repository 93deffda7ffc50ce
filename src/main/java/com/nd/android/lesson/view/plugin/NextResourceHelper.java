/*
 * setCatalog indexes every video of a catalog tree twice: by resource id to its catalog, and by
 * its LessonResource's catalog id to the course. getNextResource uses the first map to find the
 * catalog again, flattens it in the same order and returns the video after the given one.
 * openPurchase uses the second map to find the course of a chapter. Both maps are static and
 * process-wide, read and written under the class lock, and nothing here ever removes an entry.
 */
package com.nd.android.lesson.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video after the one playing, in the order of the catalog the study screen opened it from, and the two ways on
 * to it: play it, or buy its chapter.
 */
public class NextResourceHelper {

    /** The study screens' catalogs and courses, by the ids of their resources and of their chapters. */
    private static final Map<String, PlatformCatalog> sCatalogs = new HashMap<>();
    /**
     * Keyed by the LessonResource catalog id, the same id openPurchase receives.
     */
    private static final Map<Long, PlatformCourseInfo> sCourses = new HashMap<>();

    /** The study screen's catalog and course, set when it opens a video. */
    public static synchronized void setCatalog(PlatformCourseInfo course, PlatformCatalog catalog) {
        // Only videos are indexed, so resources of other types have no catalog and count as last.
        List<PlatformResource> videos = new ArrayList<>();
        collectVideos(catalog, videos);
        for (PlatformResource video : videos) {
            // A video that appears in catalogs opened more than once points to the catalog set
            // last.
            sCatalogs.put(video.getResourceId(), catalog);
            LessonResource lesson = video.getExData().get(LessonResource.TAG, LessonResource.class);
            // Videos without a LessonResource in their ext data cannot be reached through
            // openPurchase.
            if (lesson != null) {
                sCourses.put(lesson.getCatalogId(), course);
            }
        }
    }

    /**
     * Also true for null and for a video whose catalog was never set.
     */
    public static boolean isLastResource(PlatformResource resource) {
        return getNextResource(resource) == null;
    }

    public static synchronized PlatformResource getNextResource(PlatformResource resource) {
        PlatformCatalog catalog = resource == null ? null : sCatalogs.get(resource.getResourceId());
        if (catalog == null) {
            return null;
        }
        // Example: a catalog with video A and a child holding B and C flattens to A, B, C, so A
        // gives B, B gives C and C gives null.
        List<PlatformResource> videos = new ArrayList<>();
        collectVideos(catalog, videos);
        // The loop stops one short of the last index, so i + 1 stays in range and the last video
        // gives null.
        for (int i = 0; i < videos.size() - 1; i++) {
            if (videos.get(i).getResourceId().equals(resource.getResourceId())) {
                return videos.get(i + 1);
            }
        }
        return null;
    }

    private static void collectVideos(PlatformCatalog catalog, List<PlatformResource> videos) {
        // A catalog's own resources come before its children's, depth first; null lists are
        // skipped.
        if (catalog.getPlatformResources() != null) {
            for (PlatformResource resource : catalog.getPlatformResources()) {
                if (resource.getType() == ResourceType.VIDEO) {
                    videos.add(resource);
                }
            }
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                collectVideos(child, videos);
            }
        }
    }

    /** The buy screen for the chapter (catalogId) of the course the video belongs to. */
    public static void openPurchase(Context context, long catalogId) {
        PlatformCourseInfo platformCourse;
        // The lock covers only the lookup; building and starting the intent run outside it.
        synchronized (NextResourceHelper.class) {
            platformCourse = sCourses.get(catalogId);
        }
        long courseId = Long.valueOf(platformCourse.getCourseId());
        // The course kept in the platform course's ext data is used first, else the one
        // CourseDataHelper has for the course id.
        CourseInfo course = (CourseInfo) platformCourse.getExData().get(CourseInfo.TAG);
        if (course == null) {
            course = CourseDataHelper.getCourseInfo(courseId);
        }
        Intent intent = new Intent(context, CourseBuyActivity.class);
        // The pay info is built from the course, all of its chapters and the chapter asked for.
        intent.putExtra("COURSE_PAY_INFO", CoursePayInfo.of(course, CourseDataHelper.getCourseChapter(courseId), catalogId));
        context.startActivity(intent);
    }

    /** Closes the player of the current video and has the study screen open the next one. */
    public static void playNextResource(Context context, FragmentManager fragmentManager, PlatformCourseInfo course,
                                        PlatformResource current, PlatformResource next, LessonResource lessonResource) {
        // Without a manager, or with no player on screen, only the event is sent.
        if (fragmentManager != null) {
            android.support.v4.app.Fragment player = fragmentManager.findFragmentByTag(CoursePlayer.TAG);
            if (player != null) {
                // commitNow removes the player before the event goes out; allowing state loss
                // keeps it from throwing when the state is already saved.
                fragmentManager.beginTransaction().remove(player).commitNowAllowingStateLoss();
            }
        }
        // Sent, not posted, so it is not kept as a sticky event and only screens registered now
        // open the next video.
        EventBus.sendEventWithData("eOnOpenResource", next);
    }
}
