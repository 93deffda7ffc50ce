/*
 * Defers a call to videoCloseCamera on the routine, and passes its boolean result to an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoCloseCameraTask implements IGSTask {
    final Routine routine;
    private final OnTaskRet taskRet;

    VideoCloseCameraTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.videoCloseCamera();
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "videoCloseCamera");
        }
        // Returns 0 even if closing failed; check the callback for the outcome.
        return 0;
    }
}
