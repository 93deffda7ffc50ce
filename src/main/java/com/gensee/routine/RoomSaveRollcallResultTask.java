/*
 * Runs routine.roomSaveRollcallResult as a queued task and reports its boolean result to the
 * callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSaveRollcallResultTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomSaveRollcallResult();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomSaveRollcallResult");
        }
        // Returns 0 on both outcomes; only taskRet learns the result.
        return 0;
    }

    private final OnTaskRet taskRet;

    RoomSaveRollcallResultTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
