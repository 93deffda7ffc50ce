/*
 * Runs routine.roomHanddown with the allUser flag fixed at construction and reports the boolean
 * result to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomHanddownTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // allUser passes straight through; this task adds no logic of its own around it.
        boolean result = routine.roomHanddown(allUser);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomHanddown");
        }
        return 0;
    }

    private final boolean allUser;
    private final OnTaskRet taskRet;

    RoomHanddownTask(Routine routine, boolean allUser, OnTaskRet taskRet) {
        this.routine = routine;
        this.allUser = allUser;
        this.taskRet = taskRet;
    }
}
