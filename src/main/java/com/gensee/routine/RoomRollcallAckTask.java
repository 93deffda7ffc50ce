/*
 * Runs routine.roomRollcallAck as a queued task and reports its boolean result to the callback, if
 * one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRollcallAckTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomRollcallAck();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomRollcallAck");
        }
        // Returns 0 on both outcomes; only taskRet learns whether the ack went through.
        return 0;
    }

    private final OnTaskRet taskRet;

    RoomRollcallAckTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
