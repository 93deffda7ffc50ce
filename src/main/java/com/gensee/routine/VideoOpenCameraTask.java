/*
 * Calls Routine.videoOpenCamera, which takes no arguments, when doTask runs, and reports its
 * boolean result to the callback if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoOpenCameraTask implements IGSTask {
    final Routine routine;
    private final OnTaskRet taskRet;

    VideoOpenCameraTask(Routine routine, OnTaskRet onTaskRet) {

        this.routine = routine;

        this.taskRet = onTaskRet;
    }

    /**
     * The result is not returned; doTask always gives 0.
     */
    @Override
    public int doTask() {
        boolean ret = routine.videoOpenCamera();
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "videoOpenCamera");
        return 0;
    }
}
