/*
 * Action that deletes one live-course schedule by scheduleId through
 * LiveCourseRepo.deleteLiveSchedule.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.service.api.repository.LiveCourseRepo;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;

import java.io.Serializable;

/**
 * 直播课程删除任务
 */
public class LiveCourseDeleteTask implements Action {
    private int scheduleId;

    public LiveCourseDeleteTask(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public LiveCourseDeleteTask() {
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public None perform() throws Exception {
        LiveCourseRepo.deleteLiveSchedule(scheduleId);
        // The result is always null, so callers learn of success only from the absence of an
        // exception.
        return null;
    }
}
