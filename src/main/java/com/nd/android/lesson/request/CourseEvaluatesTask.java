/*
 * Action that pages a course's evaluations, with flags for text-only entries and for leaving out
 * the current user's own, through EvaluateRepo.getCourseEvaluatesExcludingMine.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.repository.EvaluateRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程评论列表
 */
public class CourseEvaluatesTask implements Action {


    private int courseId;
    private int pageSize;
    private int page;
    private boolean hasText;
    private boolean excludeMine;

    public CourseEvaluatesTask() {

    }

    public CourseEvaluatesTask(int courseId, int pageSize, int page, boolean hasText, boolean excludeMine) {
        this.courseId = courseId;
        this.pageSize = pageSize;
        this.page = page;
        this.hasText = hasText;
        this.excludeMine = excludeMine;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseEvaluates perform() throws Exception {
        // Unlike CourseEvaluatesPageTask, the argument order here matches the constructor; both
        // flags are forwarded, so the caller decides each filter.
        return EvaluateRepo.getCourseEvaluatesExcludingMine(courseId,pageSize,page,hasText,excludeMine);
    }
}
