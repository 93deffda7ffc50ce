/*
 * Runs routine.roomRollcall with the duration given at construction and reports the boolean result
 * to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRollcallTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // duration is passed on unchanged; this task applies no range check to it.
        boolean result = routine.roomRollcall(duration);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomRollcall");
        }
        return 0;
    }

    private final int duration;
    private final OnTaskRet taskRet;

    RoomRollcallTask(Routine routine, int duration, OnTaskRet taskRet) {
        this.routine = routine;
        this.duration = duration;
        this.taskRet = taskRet;
    }
}
