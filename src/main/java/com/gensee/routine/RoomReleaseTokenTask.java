/*
 * Runs routine.roomReleaseToken as a queued task and reports its boolean result to the callback,
 * if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomReleaseTokenTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomReleaseToken();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomReleaseToken");
        }
        // Returns 0 on both outcomes; only taskRet learns the result.
        return 0;
    }

    private final OnTaskRet taskRet;

    RoomReleaseTokenTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
