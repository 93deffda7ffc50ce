/*
 * Action that loads the Chapter data for one course id through CourseDetailRepo.getChapters;
 * execute just delegates to perform.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.service.api.repository.CourseDetailRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class ChapterTask implements Action {
    private long courseId;

    /**
     * courseId stays 0 with this constructor, and perform passes it on unchanged.
     */
    public ChapterTask() {
    }

    public ChapterTask(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Chapter perform() throws Exception {
        return CourseDetailRepo.getChapters(courseId);
    }
}
