/*
 * Holds a user id so that videoDisplayVideo can run later on the routine, and forwards the boolean
 * result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoDisplayVideoTask implements IGSTask {
    final Routine routine;
    private final long userId;
    private final OnTaskRet taskRet;

    VideoDisplayVideoTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The id is passed unchanged; this class never checks whether that user exists.
        boolean ret = routine.videoDisplayVideo(userId);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "videoDisplayVideo");
        }
        return 0;
    }
}
