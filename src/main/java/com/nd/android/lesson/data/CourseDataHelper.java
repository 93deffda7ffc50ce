/*
 * Stores and reads per-course details, catalogs and study progress through named ObjectCache
 * stores, opening a new cache handle on every call instead of keeping one. Details and catalogs
 * are keyed by course id; progress is keyed by a string made of the course and resource ids.
 * getDownloadTaskIds walks the cached catalog tree and asks the download library which of its
 * resources already have tasks.
 */
package com.nd.android.lesson.data;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;

import java.util.HashSet;
import java.util.Set;

/**
 * The local copy of the courses the user opened (details and catalog), kept for offline use.
 */
public class CourseDataHelper {

    /**
     * Every call builds a handle over the same named store, so the helper holds no state of its
     * own.
     */
    private static ObjectCache<Long, CourseInfo> courseCache() {
        return new ObjectCache<>(FrameAppContext.getContext(), "COURSE_INFO", CourseInfo.class);
    }

    private static ObjectCache<Long, Chapter> chapterCache() {
        return new ObjectCache<>(FrameAppContext.getContext(), "COURSE_CHAPTER", Chapter.class);
    }

    public static void saveCourseInfo(CourseInfo courseInfo) {
        courseCache().put(courseInfo.getCourseId(), courseInfo);
    }

    public static CourseInfo getCourseInfo(long courseId) {
        return courseCache().get(courseId);
    }

    public static void saveChapter(Chapter chapter, long courseId) {
        // Keyed by the course id passed in, not by anything on the chapter, so getCourseChapter
        // with that same id finds it.
        chapterCache().put(courseId, chapter);
    }

    public static Chapter getCourseChapter(long courseId) {
        return chapterCache().get(courseId);
    }

    private static ObjectCache<String, NativeStudyProgress> studyProgressCache() {
        return new ObjectCache<>(FrameAppContext.getContext(), "STUDY_PROGRESS", NativeStudyProgress.class);
    }

    /** Keeps on this device the progress last reported for a resource of a course. */
    public static void saveStudyProgress(StudyProgress progress) {
        // The key joins the course and resource ids with an underscore, so course 12 and resource
        // 7 give "12_7". The value stored is a NativeStudyProgress built from the progress.
        studyProgressCache().put(progress.getCourseId() + "_" + progress.getMainId(), new NativeStudyProgress(progress));
    }

    /** The progress kept on this device for the resource mainId of the course, or null. */
    public static NativeStudyProgress getStudyProgress(long courseId, long mainId) {
        return studyProgressCache().get(courseId + "_" + mainId);
    }

    /** The ids of the download tasks (of the current task filter) of the course's cached catalog. */
    public static Set<Long> getDownloadTaskIds(long courseId) {
        Set<Long> ids = new HashSet<>();
        // A course with no cached catalog gives an empty set.
        collectTaskIds(getCourseChapter(courseId), ids);
        return ids;
    }

    private static void collectTaskIds(Chapter chapter, Set<Long> ids) {
        if (chapter == null) {
            return;
        }
        if (chapter.getLessonResources() != null) {
            for (LessonResource resource : chapter.getLessonResources()) {
                // The resource type goes through convertType to the download library's type, and
                // the id is passed as a string, to find the matching task.
                DownloadTask task = DownloadUtils.findDownloadTask(resource.convertType(resource.getResourceType()),
                        String.valueOf(resource.getResourceId()));
                if (task != null) {
                    ids.add(task.getTaskId());
                }
            }
        }
        // Recurses into sub-chapters so resources at any depth are counted; the set drops any id
        // found twice.
        if (chapter.getChapters() != null) {
            for (Chapter child : chapter.getChapters()) {
                collectTaskIds(child, ids);
            }
        }
    }
}
