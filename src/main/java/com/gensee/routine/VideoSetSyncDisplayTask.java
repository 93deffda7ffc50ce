/*
 * Holds an auto-sync flag so that videoSetSyncDisplay can run later on the routine, and passes the
 * boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoSetSyncDisplayTask implements IGSTask {
    final Routine routine;
    private final boolean bAutoSync;
    private final OnTaskRet taskRet;

    VideoSetSyncDisplayTask(Routine routine, boolean bAutoSync, OnTaskRet taskRet) {
        this.routine = routine;
        this.bAutoSync = bAutoSync;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The flag is passed as given, so one task class covers both turning sync on and turning
        // it off.
        boolean ret = routine.videoSetSyncDisplay(bAutoSync);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "videoSetSyncDisplay");
        }
        return 0;
    }
}
