/*
 * Action that lists the live-course schedules of the signed-in user through
 * LiveCourseRepo.getLiveSchedules.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.repository.LiveCourseRepo;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 直播课程安排任务
 */
public class LiveCourseSchedulesTask implements Action {
    public LiveCourseSchedulesTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public ArrayList<LiveCourseSchedules> perform() throws Exception {
        // The user id is read from AssistManager when perform runs, not when the task is built, so
        // it reflects the user at execution time.
        return LiveCourseRepo.getLiveSchedules(AssistManager.getInstance().getUserId());
    }
}
