/*
 * Runs routine.roomRecord with the byte state given at construction and reports the boolean result
 * to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRecordTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // The state byte is passed on unchanged; this task does not check its value.
        boolean result = routine.roomRecord(state);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomRecord");
        }
        return 0;
    }

    private final byte state;
    private final OnTaskRet taskRet;

    RoomRecordTask(Routine routine, byte state, OnTaskRet taskRet) {
        this.routine = routine;
        this.state = state;
        this.taskRet = taskRet;
    }
}
