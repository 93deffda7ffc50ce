package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

/**
 * Holds a user id and an active flag so that videoActive can run later on the routine, and reports
 * the outcome through an optional callback.
 */
class VideoActiveTask implements IGSTask {
    final Routine routine;
    private final long userId;
    private final boolean bActive;
    private final OnTaskRet taskRet;

    VideoActiveTask(Routine routine, long userId, boolean bActive, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.bActive = bActive;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The flag is forwarded as given, so one class handles both activating and deactivating.
        boolean ret = routine.videoActive(userId, bActive);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "videoActive");
        }
        return 0;
    }
}
