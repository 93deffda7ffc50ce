/*
 * Holds a user id and a caller-supplied VideoParam object, passes both to videoGetParam on the
 * routine, and reports the boolean outcome through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.video.VideoParam;

class VideoGetParamTask implements IGSTask {
    final Routine routine;
    private final long userId;
    /**
     * The same reference is handed to the routine, so the caller can read it through its own
     * reference after the task runs.
     */
    private final VideoParam param;
    private final OnTaskRet taskRet;

    VideoGetParamTask(Routine routine, long userId, VideoParam param, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.param = param;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.videoGetParam(userId, param);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "videoGetParam");
        }
        return 0;
    }
}
