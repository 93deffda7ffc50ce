/*
 * Captures a user id, width, height, frame rate and an int type value so that videoSetParam can
 * run later on the routine, and reports success through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoSetParamTask implements IGSTask {
    final Routine routine;
    private final long userId;
    private final int nWidth;
    private final int nHeight;
    private final int nFPS;
    private final int nQpType;
    private final OnTaskRet taskRet;

    VideoSetParamTask(Routine routine, long userId, int nWidth, int nHeight, int nFPS, int nQpType, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.nWidth = nWidth;
        this.nHeight = nHeight;
        this.nFPS = nFPS;
        this.nQpType = nQpType;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // None of the four ints is range-checked here; zero or negative values reach the routine
        // unchanged, in this fixed order.
        boolean ret = routine.videoSetParam(userId, nWidth, nHeight, nFPS, nQpType);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "videoSetParam");
        }
        return 0;
    }
}
