/*
 * Holds a user id so that videoUndisplayVideo can run later on the routine, and passes its boolean
 * result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoUndisplayVideoTask implements IGSTask 
 {
    final Routine routine;
    private final long userId;
    private final OnTaskRet taskRet;

    VideoUndisplayVideoTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.videoUndisplayVideo(userId);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "videoUndisplayVideo");
        }
        // Returns 0 on every path; failure shows up only through the callback.
        return 0;
    }
}
