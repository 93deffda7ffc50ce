package com.nd.android.lesson.data;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;

/**
 * The local copy of the courses the user opened (details and catalog), kept for offline use.
 */
public class CourseDataHelper {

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
        chapterCache().put(courseId, chapter);
    }

    public static Chapter getCourseChapter(long courseId) {
        return chapterCache().get(courseId);
    }

    /** The progress kept on this device for the resource mainId of the course, or null. */
    public static NativeStudyProgress getStudyProgress(long courseId, long mainId) {
        return new ObjectCache<String, NativeStudyProgress>(FrameAppContext.getContext(), "STUDY_PROGRESS",
                NativeStudyProgress.class).get(courseId + "_" + mainId);
    }
}
