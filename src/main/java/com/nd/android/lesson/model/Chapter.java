package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a course catalog (GET /courses/{course_id}/catalogs answers the root): sub-chapters
 * and the resources of this chapter.
 */
public class Chapter implements Serializable {

    private String title;

    private List<Chapter> chapters;

    private List<LessonResource> lessonResources;

    public String getTitle() {
        return title;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<LessonResource> getLessonResources() {
        return lessonResources;
    }
}
