package com.nd.android.lesson.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.Cover;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The video after the one playing, in the order of the catalog the study screen opened it from, and the two ways on
 * to it: play it, or buy its chapter.
 */
public class NextResourceHelper {

    private static PlatformCatalog sCatalog;
    private static PlatformCourseInfo sCourse;

    /** The study screen's catalog and course, set when it opens a video. */
    public static void setCatalog(PlatformCourseInfo course, PlatformCatalog catalog) {
        sCourse = course;
        sCatalog = catalog;
    }

    public static boolean isLastResource(PlatformResource resource) {
        return getNextResource(resource) == null;
    }

    public static PlatformResource getNextResource(PlatformResource resource) {
        if (resource == null || sCatalog == null) {
            return null;
        }
        List<PlatformResource> videos = new ArrayList<>();
        collectVideos(sCatalog, videos);
        for (int i = 0; i < videos.size() - 1; i++) {
            if (videos.get(i).getResourceId().equals(resource.getResourceId())) {
                return videos.get(i + 1);
            }
        }
        return null;
    }

    private static void collectVideos(PlatformCatalog catalog, List<PlatformResource> videos) {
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
        CourseInfo course = (CourseInfo) sCourse.getExData().get(CourseInfo.TAG);
        Chapter chapter = (Chapter) sCatalog.getExData().get(Chapter.TAG);
        CoursePayInfo coursePayInfo = new CoursePayInfo();
        coursePayInfo.setPriceStrategy(course.getPriceStrategy());
        coursePayInfo.setType(course.getType());
        coursePayInfo.setBuyChapterIds(course.getBuyChapterIds());
        coursePayInfo.setCourseId(course.getCourseId());
        coursePayInfo.setChapters(chapter.getSimplizeChapterList());
        coursePayInfo.setCourseTitle(course.getTitle());
        if (course.getCovers() != null && !course.getCovers().isEmpty()) {
            coursePayInfo.setCourseUrl(((Cover) course.getCovers().get(0)).getUrl());
        }
        if (course.getPriceStrategy() != null) {
            coursePayInfo.setHasPackage(course.getPriceStrategy().isHasPackage());
        }
        coursePayInfo.setCurrentBuyId(catalogId);
        Intent intent = new Intent(context, CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", coursePayInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /** Closes the player of the current video and has the study screen open the next one. */
    public static void playNextResource(Context context, FragmentManager fragmentManager, PlatformCourseInfo course,
                                        PlatformResource current, PlatformResource next, LessonResource lessonResource) {
        if (fragmentManager != null) {
            android.support.v4.app.Fragment player = fragmentManager.findFragmentByTag(CoursePlayer.TAG);
            if (player != null) {
                fragmentManager.beginTransaction().remove(player).commitNowAllowingStateLoss();
            }
        }
        EventBus.sendEventWithData("eOnOpenResource", next);
    }
}
