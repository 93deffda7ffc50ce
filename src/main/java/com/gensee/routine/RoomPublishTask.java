/*
 * Holds a byte state so that roomPublish can run later on the routine, and passes the boolean
 * result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomPublishTask implements IGSTask {
    final Routine routine;
    private final byte state;
    private final OnTaskRet taskRet;

    RoomPublishTask(Routine routine, byte state, OnTaskRet taskRet) {
        this.routine = routine;
        this.state = state;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The byte goes through without any range check; its meaning is set by the routine.
        boolean ret = routine.roomPublish(state);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "roomPublish");
        }
        return 0;
    }
}
