/*
 * Action that fetches one page of a course's evaluations from EvaluateRepo, optionally limited to
 * recommended ones by isSug; execute delegates to perform.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.repository.EvaluateRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程评价
 */
public class CourseEvaluatesPageTask implements Action {

    private long courseId;
    private int pageNo;
    private int pageSize;
    //是否只获取推荐的评论
    private boolean isSug;

    public CourseEvaluatesPageTask() {

    }

    public CourseEvaluatesPageTask(long courseId, int pageNo, int pageSize, boolean isSug) {
        this.courseId = courseId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.isSug = isSug;
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseEvaluates perform() throws Exception {
        // The repository takes pageSize before pageNo, the reverse of the constructor order; isSug
        // is passed straight through.
        return EvaluateRepo.getCourseEvaluates(courseId,pageSize,pageNo,isSug);
    }
}
