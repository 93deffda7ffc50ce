/*
 * Action that loads a live course's detail by its string id, optionally including teacher detail,
 * through CourseDetailRepo.getLiveCourseDetail.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.service.api.repository.CourseDetailRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 直播课程详情任务
 */
public class LiveCourseDetailTask implements Action {
    private String liveId;
    private boolean showTeacherDetail;

    public LiveCourseDetailTask(String liveId, boolean showTeacherDetail) {
        this.liveId = liveId;
        this.showTeacherDetail = showTeacherDetail;
    }

    /**
     * With this form liveId is null and showTeacherDetail is false.
     */
    public LiveCourseDetailTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public LiveCourseDetail perform() throws Exception {
        return CourseDetailRepo.getLiveCourseDetail(liveId, showTeacherDetail);
    }
}
